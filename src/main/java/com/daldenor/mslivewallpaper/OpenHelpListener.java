/*
 * Click handler on the main screen that starts the Help activity with an explicit intent built
 * from the MainActivity it holds.
 */
package com.daldenor.mslivewallpaper;

import android.content.Intent;
import android.view.View;

class OpenHelpListener implements View.OnClickListener {
	final MainActivity activity;

	OpenHelpListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, Help.class);
		activity.startActivity(intent);
	}
}
