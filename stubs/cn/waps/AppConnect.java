/*
 * Stand-in for the cn.waps offer-wall (ad) service, which no package registry serves. It keeps
 * this device's coin balance in the app's own storage and answers it on the main thread, later,
 * as the service answers over the network. The balance starts at 0, showing the offer wall earns
 * nothing, and only a test's own call to awardPoints gives coins; a test's call to setReachable
 * stands for a network that carries no answer.
 */
package cn.waps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class AppConnect {

	/** Takes the balance that the service answers. */
	public interface PointsNotifier {
		void onPointsUpdated(int points);
	}

	private static final String BALANCE = "points";
	private static final String UNREACHABLE = "unreachable";

	private final SharedPreferences account;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private AppConnect(Context context) {
		account = context.getSharedPreferences("cn.waps.account", Context.MODE_PRIVATE);
	}

	public static AppConnect getInstance(Context context) {
		return new AppConnect(context.getApplicationContext());
	}

	public void getPoints(final PointsNotifier notifier) {
		if (account.getBoolean(UNREACHABLE, false)) return;
		final int balance = account.getInt(BALANCE, 0);
		handler.post(new Runnable() {
			public void run() {
				notifier.onPointsUpdated(balance);
			}
		});
	}

	/** Spends the amount when the balance covers it, then answers the balance. */
	public void spendPoints(int amount, PointsNotifier notifier) {
		int balance = account.getInt(BALANCE, 0);
		if (amount <= balance) {
			account.edit().putInt(BALANCE, balance - amount).commit();
		}
		getPoints(notifier);
	}

	/** For tests: coins that the offer wall would have rewarded. */
	public void awardPoints(int amount) {
		account.edit().putInt(BALANCE, account.getInt(BALANCE, 0) + amount).commit();
	}

	/** For tests: whether the service's answers reach this device. */
	public void setReachable(boolean reachable) {
		account.edit().putBoolean(UNREACHABLE, !reachable).commit();
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "推荐应用列表暂不可用", Toast.LENGTH_LONG).show();
	}
}
