package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

/**
 * OK button of the hint to wait for the coins of the offer wall. It only closes the hint.
 */
class WaitHintListener implements DialogInterface.OnClickListener {

	final ActivationDialogListener owner;

	WaitHintListener(ActivationDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
