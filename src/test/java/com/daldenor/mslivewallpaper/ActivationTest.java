/*
 * Robolectric tests of buying features with offer-wall coins. open awards coins through the
 * application's AppConnect instance, then builds a fresh WallpaperSettings whose onCreate asks
 * that same instance for the balance. Awards add to one account, so a later open(1) tops up coins
 * left by an earlier open. press reads the newest alert, clicks its positive button and runs
 * queued work. Each call therefore moves the dialog chain one step on and returns the text of the
 * dialog it left.
 */
package com.daldenor.mslivewallpaper;

import static com.daldenor.mslivewallpaper.WallpaperTest.centre;
import static com.daldenor.mslivewallpaper.WallpaperTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import cn.waps.AppConnect;

/** Jobs 12 to 14: activation and the purchases with coins of the offer wall. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivationTest {
	/**
	 * Toast text that follows a request for the offer wall; the tests use it to tell that the wall
	 * was asked for.
	 */
	private static final String OFFER_WALL = "推荐应用列表暂不可用";

	private static WallpaperSettings open(int coins) {
		AppConnect.getInstance(RuntimeEnvironment.getApplication()).awardPoints(coins);
		return Robolectric.buildActivity(WallpaperSettings.class).setup().get();
	}

	/**
	 * Goes through the preference screen, so the preference's own click and change listeners run
	 * as they would on a tap.
	 */
	private static void click(WallpaperSettings settings, CheckBoxPreference preference) {
		preference.performClick(settings.getPreferenceScreen());
	}

	/** Presses the latest dialog's button and returns its message. */
	private static String press() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0);
		return message;
	}

	/**
	 * With 0 coins, the second press lands on the offer wall. Once the wall has been visited, the
	 * same click leads to the wait hint instead. Nothing is checked, stored or spent.
	 */
	@Test
	public void withoutCoinsActivationLeadsToTheOfferWallThenTheWaitHint() {
		WallpaperSettings settings = open(0);
		click(settings, settings.activationPreference);
		press();
		assertTrue(press().contains("快去下载吧"));
		assertEquals(OFFER_WALL, ShadowToast.getTextOfLatestToast());
		click(settings, settings.activationPreference);
		press();
		assertTrue(press().contains("稍等片刻"));
		assertFalse(settings.preferences.getBoolean("isActivation", false));
		assertFalse(settings.activationPreference.isChecked());
		assertEquals(0, settings.coinCount);
	}

	/**
	 * 60 covers the cost of 50, leaving 10. The chain runs through the confirmation, the success
	 * message, then NextStepListener's tip. The reopened screen shows that the lock survives.
	 * Frames then run until four different meteor centre colours appear, with 100 tries at most.
	 */
	@Test
	public void withCoinsActivationSpendsThemLocksTheSwitchAndFreesAllMeteors() {
		WallpaperSettings settings = open(60);
		click(settings, settings.activationPreference);
		press();
		assertTrue(press().contains("即将扣除50个金币"));
		assertTrue(press().contains("初级功能已经成功激活"));
		assertTrue(press().contains("小贴士：2."));
		assertEquals(10, settings.coinCount);
		assertTrue(settings.preferences.getBoolean("isActivation", false));
		WallpaperSettings reopened = open(0);
		assertTrue(reopened.activationPreference.isChecked());
		assertFalse(reopened.activationPreference.isSelectable());

		Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		// Written before start, because the engine reads the settings when it starts.
		wallpaper.preferences.edit().putInt("meteorQuantity", 9).commit();
		new EngineHost(wallpaper, false).start();
		Set<Integer> colours = new HashSet<>();
		for (int i = 0; i < 100 && colours.size() < 4; i++) {
			run(100);
			for (FallingSprite meteor : wallpaper.meteors) colours.add(centre(meteor.bitmap));
		}
		assertEquals(4, colours.size());
	}

	/**
	 * While the service is unreachable, the first press leaves the balance at -1. Reachability is
	 * restored before the network notice's retry is pressed, so the retry's new request is
	 * answered with 0.
	 */
	@Test
	public void anUnansweredBalanceGivesTheNetworkNoticeAndRetryAsksAgain() {
		AppConnect.getInstance(RuntimeEnvironment.getApplication()).setReachable(false);
		WallpaperSettings settings = open(0);
		click(settings, settings.activationPreference);
		press();
		assertEquals(-1, settings.coinCount);
		AppConnect.getInstance(settings).setReachable(true);
		assertTrue(press().contains("网络连接异常"));
		assertEquals(0, settings.coinCount);
	}

	/**
	 * 29 is one short of the price of 30, so it leads to the earn-coins message and the offer
	 * wall. open(1) then makes exactly 30, which is all spent, leaving coins at 0. The purchase
	 * stores both click and isClickActivation, and a later click just turns click off.
	 */
	@Test
	public void theClickSparkleIsBoughtOnlyWithEnoughCoins() {
		WallpaperSettings poor = open(29);
		click(poor, poor.clickPreference);
		assertTrue(press().contains("您有29个金币。快去下载推荐应用赚金币吧"));
		assertEquals(OFFER_WALL, ShadowToast.getTextOfLatestToast());
		assertFalse(poor.preferences.getBoolean("click", false));

		// The account keeps the earlier coins: one more makes the price.
		WallpaperSettings settings = open(1);
		click(settings, settings.clickPreference);
		assertTrue(press().contains("即将扣除30个金币"));
		assertTrue(settings.preferences.getBoolean("click", false));
		assertTrue(settings.preferences.getBoolean("isClickActivation", false));
		assertEquals(0, settings.coins);
		// Once bought it switches freely.
		click(settings, settings.clickPreference);
		assertFalse(settings.preferences.getBoolean("click", true));
	}

	/**
	 * 99 is one short of 100. After open(1) tops the account up to 100, the purchase checks the
	 * box, stores isActivationM, locks the box and leaves 0 coins.
	 */
	@Test
	public void mediumModeIsBoughtOnlyWithEnoughCoinsAndThenLocked() {
		WallpaperSettings poor = open(99);
		click(poor, poor.mediumPreference);
		assertTrue(press().contains("快去下载推荐应用赚金币吧"));
		assertFalse(poor.preferences.getBoolean("isActivationM", false));
		assertFalse(poor.mediumPreference.isChecked());

		// The account keeps the earlier coins: one more makes the price.
		WallpaperSettings settings = open(1);
		click(settings, settings.mediumPreference);
		assertTrue(press().contains("即将扣除100个金币"));
		assertTrue(settings.preferences.getBoolean("isActivationM", false));
		assertTrue(settings.mediumPreference.isChecked());
		assertFalse(settings.mediumPreference.isSelectable());
		assertEquals(0, settings.coins);
	}

	/**
	 * With all three prices at 0, activation succeeds with no coins spent. The other two boxes
	 * switch on with no dialog pressed, and the static Wallpaper.activated becomes true.
	 */
	@Test
	public void aPriceOfZeroActivatesAtOnce() {
		WallpaperSettings settings = open(0);
		settings.coinCost = settings.clickPrice = settings.mediumPrice = 0;
		click(settings, settings.activationPreference);
		press();
		assertTrue(press().contains("初级功能已经成功激活"));
		click(settings, settings.clickPreference);
		click(settings, settings.mediumPreference);
		assertTrue(settings.preferences.getBoolean("isActivation", false));
		assertTrue(settings.preferences.getBoolean("click", false));
		assertTrue(settings.preferences.getBoolean("isActivationM", false));
		assertTrue(Wallpaper.activated);
	}
}
