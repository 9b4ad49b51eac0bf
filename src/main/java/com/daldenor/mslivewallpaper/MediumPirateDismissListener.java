/*
 * Dialog button handler that just closes the package-name notice from MediumActivationListener;
 * the checkbox stays unselectable.
 */
package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

class MediumPirateDismissListener implements
		DialogInterface.OnClickListener {

	final MediumActivationListener owner;

	MediumPirateDismissListener(MediumActivationListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
