package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

import cn.waps.AppConnect;

class RetryNetworkListener implements DialogInterface.OnClickListener {

	final ActivationDialogListener owner;

	RetryNetworkListener(ActivationDialogListener owner) {
		this.owner = owner;
	}

	/**
	 * Closes the network notice and asks the service for the balance again.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppConnect.getInstance(owner.listener.settings).getPoints(owner.listener.settings);
	}
}
