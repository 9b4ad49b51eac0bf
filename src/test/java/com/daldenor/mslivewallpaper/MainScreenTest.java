/*
 * Robolectric tests of the main screen and the two help screens. Each test gets a new MainActivity
 * from the field initialiser. next() removes and returns the oldest intent the activity started,
 * so calls read started activities in order, and null means none is left. Dialogs shown by
 * listeners are checked through latestDialog, the newest alert.
 */
package com.daldenor.mslivewallpaper;

import static com.daldenor.mslivewallpaper.WallpaperTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 6 to 8: the main screen, the chooser and its fallback, and the help screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void setWallpaperOpensTheLiveWallpaperChooserWithATip() {
		main.findViewById(R.id.setWallpaperButton).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, next().getAction());
		// The chooser starts and the tip dialog appears together on one click.
		assertEquals("带您进入设置页面\n  请选择“流星雨”", shadowOf(latestDialog()).getMessage().toString());
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0);
		// The tip's OK button closes it once queued work has run.
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void withoutAChooserTheSystemPickerAndTheUnusableDialogShow() {
		// With checkActivities on, Robolectric fails startActivity for intents that resolve to
		// nothing. That makes the live-wallpaper chooser unavailable and drives the fallback.
		shadowOf(main.getApplication()).checkActivities(true);
		// Android's own chooser is always there; the live-wallpaper chooser is not.
		ComponentName chooser = new ComponentName("android", "ChooserActivity");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(chooser);
		// The filter lets an ACTION_CHOOSER intent resolve, so the fallback picker can start.
		IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(chooser, filter);
		main.findViewById(R.id.setWallpaperButton).performClick();
		Intent picker = next();
		assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
		// The picker carries an ACTION_SET_WALLPAPER intent as its EXTRA_INTENT.
		assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		AlertDialog unusable = latestDialog();
		// The positive button of the unusable dialog opens HelpUnusable.
		unusable.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0);
		assertEquals(HelpUnusable.class.getName(), next().getComponent().getClassName());
		main.findViewById(R.id.setWallpaperButton).performClick();
		// Drops the picker intent from this second click, so that the final null check sees only
		// what the negative button started.
		next();
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(0);
		assertFalse(latestDialog().isShowing());
		// The negative button only closed the dialog and started nothing.
		assertEquals(null, next());
	}

	@Test
	public void settingsAndHelpButtonsOpenTheirScreens() {
		main.findViewById(R.id.settingsButton).performClick();
		assertEquals(WallpaperSettings.class.getName(), next().getComponent().getClassName());
		main.findViewById(R.id.helpButton).performClick();
		assertEquals(Help.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aTapEnlargesAGalleryItemAndASecondTapShrinksIt() {
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		// Four pictures. The first tap sets both sides to 0.7 of the screen, and the second tap
		// sets 0.55 of the width and 0.45 of the height. Each size is cut to an int by the cast,
		// not rounded.
		assertEquals(4, gallery.getCount());
		View item = gallery.getSelectedView();
		gallery.performItemClick(item, 0, 0);
		assertEquals((int) (main.itemBaseWidth * 0.7), item.getLayoutParams().width);
		assertEquals((int) (main.itemBaseHeight * 0.7), item.getLayoutParams().height);
		gallery.performItemClick(item, 0, 0);
		assertEquals((int) (main.itemBaseWidth * 0.55), item.getLayoutParams().width);
		assertEquals((int) (main.itemBaseHeight * 0.45), item.getLayoutParams().height);
	}

	@Test
	public void firstAndSecondButtonsStepTheGalleryWithinItsPictures() {
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		View first = main.findViewById(R.id.firstButton), second = main.findViewById(R.id.secondButton);
		// At position 0, Math.max keeps the selection at 0. Five forward steps stop at 3, which is
		// getCount() - 1, through Math.min. One step back then gives 2.
		first.performClick();
		assertEquals(0, gallery.getSelectedItemPosition());
		for (int i = 0; i < 5; i++) second.performClick();
		assertEquals(3, gallery.getSelectedItemPosition());
		first.performClick();
		assertEquals(2, gallery.getSelectedItemPosition());
	}

	@Test
	public void helpShowsHowToSetTheWallpaperAndHelpUnusableCloses() {
		// The help button's dialog must mention choosing the wallpaper. The finish button must
		// leave HelpUnusable finishing.
		Activity help = Robolectric.buildActivity(Help.class).setup().get();
		help.findViewById(R.id.showHelpButton).performClick();
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("选择“流星雨”"));
		Activity unusable = Robolectric.buildActivity(HelpUnusable.class).setup().get();
		unusable.findViewById(R.id.finishButton).performClick();
		assertTrue(unusable.isFinishing());
	}
}
