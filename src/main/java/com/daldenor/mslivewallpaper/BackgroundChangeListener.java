/*
 * Reacts to a change of the background preference by loading the chosen drawable through
 * WallpaperSettings, rescaling it to the screen and publishing it through the static fields of
 * Wallpaper. Compact mode offers four images and scales each uniformly to the screen height. Full
 * mode offers seven and stretches each axis against a 720 by 1280 reference. Wallpaper.background
 * is rescaled in place before it is copied to Wallpaper.backgroundBitmap, so the drawn field only
 * ever receives the scaled bitmap.
 */
package com.daldenor.mslivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.preference.Preference;

/**
 * 背景变化监听器
 * */
class BackgroundChangeListener implements Preference.OnPreferenceChangeListener {
	/**
	 * Owning settings screen; supplies compactMode, the screen size fields and loadBitmap.
	 */
	final WallpaperSettings settings;

	BackgroundChangeListener(WallpaperSettings settings) {
		this.settings = settings;
	}

	/**
	 * newValue is matched by its toString text, and anything not matching an earlier key falls to
	 * the last drawable of the set: in compact mode back4 or any unknown key gives background04c,
	 * and in full mode anything past back6 gives background07. The method returns true on every
	 * path, so the preference always stores the new value.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// 改变背景
		if (settings.compactMode) {
			if (newValue.toString().compareTo("back1") ==0) {
				Wallpaper.background = settings.loadBitmap(R.drawable.background01c);
			} else if (newValue.toString().compareTo("back2")==0) {
				Wallpaper.background = settings.loadBitmap(R.drawable.background02c);
			} else if (newValue.toString().compareTo("back3")==0) {
				Wallpaper.background = settings.loadBitmap(R.drawable.background03c);
			}
			else {
				Wallpaper.background = settings.loadBitmap(R.drawable.background04c);
			}
		} else {
			if (newValue.toString().compareTo("back1")==0) {
				Wallpaper.background = settings.loadBitmap(R.drawable.background01);
			} else if(newValue.toString().compareTo("back2")==0) {
				Wallpaper.background = settings.loadBitmap(R.drawable.background02);
			} else if(newValue.toString().compareTo("back3")==0) {
				Wallpaper.background = settings.loadBitmap(R.drawable.background03);
			} else if(newValue.toString().compareTo("back4")==0) {
				Wallpaper.background = settings.loadBitmap(R.drawable.background04);
			} else if(newValue.toString().compareTo("back5")==0) {
				Wallpaper.background = settings.loadBitmap(R.drawable.background05);
			} else if(newValue.toString().compareTo("back6")==0) {
				Wallpaper.background = settings.loadBitmap(R.drawable.background06);
			} else {
				Wallpaper.background = settings.loadBitmap(R.drawable.background07);
			}
		}
		// 改变背景后，执行动态适配
		float height = Wallpaper.background.getHeight();
		// Height is read from the decoded bitmap before scaling, so the compact ratio is screen
		// height over source height: a 1000-pixel-high image on a 1920-pixel-high screen gets a
		// factor of 1.92 on both axes and keeps its aspect ratio.
		Matrix matrix = new Matrix();
		// For 320, 480 and 854 the literal in each case equals screenHeight, so the compact factor
		// comes out the same as the default branch would give for that height.
		switch (settings.screenHeight) {
		default:
			if (settings.compactMode) {
				matrix.setScale(
						settings.screenHeight / height,
						settings.screenHeight / height);// 缩放到屏幕高度
				// createBitmap with the matrix returns a new scaled bitmap, and the filter flag
				// true smooths it; Wallpaper.background then refers to the scaled copy.
				Wallpaper.background = Bitmap.createBitmap(
						Wallpaper.background, 0, 0,
						Wallpaper.background.getWidth(),
						Wallpaper.background.getHeight(), matrix, true);
			} else {
				// Full mode scales each axis separately: on a 1080x1920 screen both factors are
				// 1.5, while on 480x800 they are about 0.667 and 0.625. The result matches the
				// screen exactly only when the loaded bitmap is 720 by 1280.
				matrix.setScale(
						settings.screenWidth / 720f,
						settings.screenHeight / 1280f);
				Wallpaper.background = Bitmap.createBitmap(
						Wallpaper.background, 0, 0,
						Wallpaper.background.getWidth(),
						Wallpaper.background.getHeight(), matrix, true);
			}
			break;
		case 320:
			if (settings.compactMode) {
				matrix.setScale(
						320f / height,
						320f / height);
				Wallpaper.background = Bitmap.createBitmap(
						Wallpaper.background, 0, 0,
						Wallpaper.background.getWidth(),
						Wallpaper.background.getHeight(), matrix, true);
			} else {
				matrix.setScale(
						settings.screenWidth / 720f,
						settings.screenHeight / 1280f);
				Wallpaper.background = Bitmap.createBitmap(
						Wallpaper.background, 0, 0,
						Wallpaper.background.getWidth(),
						Wallpaper.background.getHeight(), matrix, true);
			}
			break;
		case 480:
			if (settings.compactMode) {
				matrix.setScale(
						480f / height,
						480f / height);
				Wallpaper.background = Bitmap.createBitmap(
						Wallpaper.background, 0, 0,
						Wallpaper.background.getWidth(),
						Wallpaper.background.getHeight(), matrix, true);
			} else {
				matrix.setScale(
						settings.screenWidth / 720f,
						settings.screenHeight / 1280f);
				Wallpaper.background = Bitmap.createBitmap(
						Wallpaper.background, 0, 0,
						Wallpaper.background.getWidth(),
						Wallpaper.background.getHeight(), matrix, true);
			}
			break;
		case 800:
			// At height 800 only full mode rescales; a compact bitmap keeps the size it was loaded
			// at.
			if (!settings.compactMode) {
				matrix.setScale(
						settings.screenWidth / 720f,
						settings.screenHeight / 1280f);
				Wallpaper.background = Bitmap.createBitmap(
						Wallpaper.background, 0, 0,
						Wallpaper.background.getWidth(),
						Wallpaper.background.getHeight(), matrix, true);
			}
			break;
		case 854:
			if (settings.compactMode) {
				matrix.setScale(
						854f / height,
						854f / height);
				Wallpaper.background = Bitmap.createBitmap(
						Wallpaper.background, 0, 0,
						Wallpaper.background.getWidth(),
						Wallpaper.background.getHeight(), matrix, true);
			} else {
				matrix.setScale(
						settings.screenWidth / 720f,
						settings.screenHeight / 1280f);
				Wallpaper.background = Bitmap.createBitmap(
						Wallpaper.background, 0, 0,
						Wallpaper.background.getWidth(),
						Wallpaper.background.getHeight(), matrix, true);
			}
			break;
		}
		// The running engine draws backgroundBitmap, so its next frame shows the new background.
		Wallpaper.backgroundBitmap = Wallpaper.background;
		return true;
	}

}
