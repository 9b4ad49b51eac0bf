/*
 * Dialog button handler that just dismisses the notice shown when the click feature is unlocked at
 * zero price.
 */
package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

class ClickActivatedDismissListener implements
		DialogInterface.OnClickListener {

	final ClickActivationListener owner;

	ClickActivatedDismissListener(ClickActivationListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
