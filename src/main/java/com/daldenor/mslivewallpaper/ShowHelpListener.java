/*
 * Click handler that asks the Help screen it holds to run its show method.
 */
package com.daldenor.mslivewallpaper;

import android.view.View;

class ShowHelpListener implements View.OnClickListener {
	final Help help;

	ShowHelpListener(Help help) {
		this.help = help;
	}

	@Override
	public void onClick(View v) {
		help.show();
	}
}
