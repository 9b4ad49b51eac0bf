/*
 * Settings screen built from R.xml.settings that also holds the offer-wall coin balance. onCreate
 * wires listeners to the background list and the three paid check boxes, restores the two saved
 * activation flags, and asks AppConnect for the balance last. The answer arrives later through
 * onPointsUpdated, so until then both balance fields stay at -1. Listeners elsewhere reach back
 * into this activity for the prices, spendCoins and openOfferWall. Each of those calls uses the
 * same AppConnect instance and passes this activity as the notifier.
 */
package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import cn.waps.AppConnect;

/**
 * 壁纸设置：背景、流星、闪光、点击火花、四个滑动条，以及用金币激活的功能。
 */
public class WallpaperSettings extends PreferenceActivity implements AppConnect.PointsNotifier {

	SharedPreferences preferences;
	int screenWidth;
	int screenHeight;
	/** The legacy scaling of LiveEngine: true below SDK 14. */
	boolean compactMode;

	CheckBoxPreference activationPreference;
	CheckBoxPreference clickPreference;
	CheckBoxPreference mediumPreference;
	boolean activated;
	boolean clickActivated;
	boolean mediumActivated;

	/** The balance the offer-wall service last answered; below 0 until it has answered. */
	int coinCount = -1;
	/**
	 * Mirrors coinCount, because onPointsUpdated sets both at once.
	 */
	int coins = -1;
	/**
	 * Price of the basic activation, and read by the listeners at click time. A test sets the
	 * prices to 0 after the screen opens, and the next clicks then activate with no coins.
	 */
	int coinCost = 50;
	int clickPrice = 30;
	int mediumPrice = 100;
	/** Offer-wall visits whose coins may still be on their way. */
	int pendingRewards = 0;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		compactMode = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;

		findPreference("backPreference").setOnPreferenceChangeListener(new BackgroundChangeListener(this));
		activationPreference = (CheckBoxPreference) findPreference("isActivation");
		activationPreference.setOnPreferenceClickListener(new ActivationClickListener(this, new AlertDialog.Builder(this)));
		clickPreference = (CheckBoxPreference) findPreference("click");
		clickPreference.setOnPreferenceChangeListener(new ClickActivationListener(this, new AlertDialog.Builder(this)));
		mediumPreference = (CheckBoxPreference) findPreference("isActivationM");
		mediumPreference.setOnPreferenceChangeListener(new MediumActivationListener(this, new AlertDialog.Builder(this)));

		// A bought feature is shown checked and made unselectable, so its click cannot start a
		// second purchase. The click-sparkle box gets no such lock here, and it keeps switching
		// freely once bought.
		activated = preferences.getBoolean("isActivation", false);
		activationPreference.setChecked(activated);
		activationPreference.setSelectable(!activated);
		mediumActivated = preferences.getBoolean("isActivationM", false);
		mediumPreference.setChecked(mediumActivated);
		mediumPreference.setSelectable(!mediumActivated);

		// Sent after every listener is set. The reply comes through onPointsUpdated, and while the
		// service is unreachable coinCount stays -1, which ActivationTest checks.
		AppConnect.getInstance(this).getPoints(this);
	}

	public Bitmap loadBitmap(int resid) {
		return Wallpaper.decodeResource(getResources(), resid);
	}

	@Override
	public void onPointsUpdated(int points) {
		// Both fields take the same answer.
		coinCount = coins = points;
	}

	void spendCoins(int amount) {
		AppConnect.getInstance(this).spendPoints(amount, this);
	}

	void openOfferWall() {
		// Counted whether or not the wall ever pays out.
		pendingRewards++;
		AppConnect.getInstance(this).showOffers(this);
	}
}
