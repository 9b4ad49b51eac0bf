package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ConfirmCoinsListener implements DialogInterface.OnClickListener {

	final ActivationDialogListener owner;

	ConfirmCoinsListener(ActivationDialogListener owner, AlertDialog.Builder builder) {
		// The builder comes with the caller's call; this listener shows no dialog of its own.
		this.owner = owner;
	}

	/**
	 * Spends the activation cost, then activates as the zero-cost path does.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 扣除金币
		owner.listener.settings.spendCoins(owner.listener.settings.coinCost);
		owner.activate();
	}
}
