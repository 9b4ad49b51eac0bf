/*
 * Button handler for the notice shown by ActivationClickListener; pressing it only closes the
 * dialog.
 */
package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final ActivationClickListener listener;

	DismissDialogListener(final ActivationClickListener listener) {
		this.listener = listener;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		
	}
}
