/*
 * Click handler on the main screen that opens WallpaperSettings, the screen hosting the activation
 * and background listeners, through an explicit intent.
 */
package com.daldenor.mslivewallpaper;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
	final MainActivity activity;

	OpenSettingsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, WallpaperSettings.class);
		activity.startActivity(intent);
	}
}
