/*
 * Click handler that closes the HelpUnusable screen it was created for by calling finish.
 */
package com.daldenor.mslivewallpaper;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final HelpUnusable screen;

	FinishClickListener(HelpUnusable screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.finish();
	}
}
