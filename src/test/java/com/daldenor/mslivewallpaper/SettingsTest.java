/*
 * Robolectric tests that settings screen choices reach the wallpaper engine. Each test gets a
 * fresh WallpaperSettings. click opens a preference as a tap would and returns it. press clicks a
 * button of a dialog preference's open dialog and then runs queued work. Engines are built through
 * EngineHost after the preferences are written, and the values checked are the static fields of
 * Wallpaper.
 */
package com.daldenor.mslivewallpaper;

import static com.daldenor.mslivewallpaper.WallpaperTest.corner;
import static com.daldenor.mslivewallpaper.WallpaperTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 9 to 11: the settings screen and what the engine reads of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	private final WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();

	private Preference click(String key) {
		Preference preference = settings.findPreference(key);
		preference.performClick(settings.getPreferenceScreen());
		return preference;
	}

	private void press(DialogPreference preference, int button) {
		((AlertDialog) preference.getDialog()).getButton(button).performClick();
		run(0);
	}

	@Test
	public void aChosenBackgroundShowsOnTheRunningWallpaper() {
		Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		EngineHost host = new EngineHost(wallpaper, false).start();
		click("backPreference");
		AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Position 2 is the third entry, stored as "back3".
		list.getListView().performItemClick(null, 2, 2);
		// The list closes itself through its window's run queue, which Robolectric does not run.
		list.dismiss();
		run(0);
		assertEquals("back3", settings.preferences.getString("backPreference", null));
		// A frame is drawn directly on the running engine. Its corner pixel must show the newly
		// chosen background without the engine being restarted.
		host.engine.drawFrame();
		assertEquals(WallpaperTest.BACK3, corner(host.screen));
	}

	@Test
	public void theBackgroundIsScaledForEachMode() {
		Preference list = settings.findPreference("backPreference");
		// The change listener is called directly, so only the scaling runs and nothing is stored.
		list.getOnPreferenceChangeListener().onPreferenceChange(list, "back2");
		assertEquals(settings.screenWidth, Wallpaper.backgroundBitmap.getWidth());
		assertEquals(settings.screenHeight, Wallpaper.backgroundBitmap.getHeight());
		// Compact pictures are 1200x800 and keep their shape at the screen's height.
		settings.compactMode = true;
		list.getOnPreferenceChangeListener().onPreferenceChange(list, "back2");
		// The width follows the 1200x800 shape. For example, a height of 1280 gives 1280 * 1200 /
		// 800 = 1920.
		assertEquals(settings.screenHeight * 1200 / 800, Wallpaper.backgroundBitmap.getWidth());
		assertEquals(settings.screenHeight, Wallpaper.backgroundBitmap.getHeight());
		assertEquals(Color.rgb(72, 16, 96), Wallpaper.backgroundBitmap.getPixel(0, 0));
		// At 800 pixels high a compact picture is left as loaded; unknown values take the fourth.
		settings.screenHeight = 800;
		list.getOnPreferenceChangeListener().onPreferenceChange(list, "back6");
		assertEquals(1200, Wallpaper.backgroundBitmap.getWidth());
		assertEquals(Color.rgb(96, 16, 24), Wallpaper.backgroundBitmap.getPixel(0, 0));
	}

	@Test
	public void seekBarsStoreWhatTheEngineReadsAndRestoreTheirDefaults() {
		String[] keys = {"meteorSpeed", "shineFrequency", "meteorQuantity", "starQuantity"};
		// Default value of each key in the same order, as the default buttons restore them.
		int[] defaults = {20, 1, 4, 4};
		for (int i = 0; i < keys.length; i++) {
			SeekBarPreference bar = (SeekBarPreference) click(keys[i]);
			bar.seekBar.setProgress(3);
			press(bar, DialogInterface.BUTTON_POSITIVE);
			// Set to 3 and confirmed, the value is stored under the preference's own key.
			assertEquals(keys[i], 3, settings.preferences.getInt(keys[i], -1));
			click(keys[i]);
			assertEquals(3, bar.seekBar.getProgress());
			((AlertDialog) bar.getDialog()).findViewById(R.id.defaultButton).performClick();
			// The default button only moves the bar; cancelling below leaves the stored 3.
			assertEquals(keys[i], defaults[i], bar.seekBar.getProgress());
			press(bar, DialogInterface.BUTTON_NEGATIVE);
			assertEquals(keys[i], 3, settings.preferences.getInt(keys[i], -1));
			click(keys[i]);
			bar.seekBar.setProgress(0);
			((AlertDialog) bar.getDialog()).findViewById(R.id.defaultButton).performClick();
			press(bar, DialogInterface.BUTTON_POSITIVE);
			// A default chosen and then confirmed is stored like any other value.
			assertEquals(keys[i], defaults[i], settings.preferences.getInt(keys[i], -1));
		}
		Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		new EngineHost(wallpaper, false).start();
		// The engine's static values are not the stored ones. A stored 20 gives a meteor speed of
		// 30, and a stored 4 gives a meteor quantity of 5.
		assertEquals(30, Wallpaper.meteorSpeed);
		assertEquals(5, Wallpaper.meteorQuantity);
	}

	@Test
	public void checkBoxesReachTheEngine() {
		// Stored before the engine starts. Each click toggles its check box, and after run(1000)
		// shines are present and meteors absent.
		settings.preferences.edit().putBoolean("isActivation", true).commit();
		click("shining");
		click("meteorMove");
		Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		new EngineHost(wallpaper, false).start();
		run(1000);
		assertFalse(wallpaper.shines.isEmpty());
		assertTrue(wallpaper.meteors.isEmpty());
	}
}
