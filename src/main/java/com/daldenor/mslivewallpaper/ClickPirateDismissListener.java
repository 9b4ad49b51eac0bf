/*
 * Dialog button handler that just closes the package-name notice from ClickActivationListener; the
 * checkbox stays unselectable.
 */
package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

class ClickPirateDismissListener implements
		DialogInterface.OnClickListener {

	final ClickActivationListener owner;

	ClickPirateDismissListener(ClickActivationListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
