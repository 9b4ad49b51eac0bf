package com.daldenor.mslivewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Gallery;

/**
 * 主界面：预览图库，以及设置壁纸、壁纸设置、帮助和前后翻页按钮。
 */
public class MainActivity extends Activity {

	/** The size the gallery items are scaled from: the screen's. */
	int itemBaseWidth;
	int itemBaseHeight;
	boolean itemEnlarged = false;
	/** Whether the chooser leads to this wallpaper's settings page rather than its preview. */
	boolean hasSettings;
	Gallery gallery;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		itemBaseWidth = displayMetrics.widthPixels;
		itemBaseHeight = displayMetrics.heightPixels;
		hasSettings = getPackageManager().resolveActivity(new Intent(this, WallpaperSettings.class), 0) != null;

		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		findViewById(R.id.setWallpaperButton).setOnClickListener(new WallpaperChooserListener(this));
		findViewById(R.id.settingsButton).setOnClickListener(new OpenSettingsListener(this));
		findViewById(R.id.helpButton).setOnClickListener(new OpenHelpListener(this));
		findViewById(R.id.firstButton).setOnClickListener(new FirstButtonClickListener(this));
		findViewById(R.id.secondButton).setOnClickListener(new SecondButtonClickListener(this));
	}

	void showTip(String tip) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(tip)
				.setPositiveButton("确定", new MainDialogDismissListener(this))
				.create().show();
	}

	/** Steps the gallery back one picture, stopping at the first. */
	void onFirstButtonClicked() {
		gallery.setSelection(Math.max(gallery.getSelectedItemPosition() - 1, 0));
	}

	/** Steps the gallery forward one picture, stopping at the last. */
	void onSecondButtonClicked() {
		gallery.setSelection(Math.min(gallery.getSelectedItemPosition() + 1, gallery.getCount() - 1));
	}
}
