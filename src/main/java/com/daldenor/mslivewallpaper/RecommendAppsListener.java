package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RecommendAppsListener implements DialogInterface.OnClickListener {

	final ActivationDialogListener owner;

	RecommendAppsListener(ActivationDialogListener owner, AlertDialog.Builder builder) {
		// The builder comes with the caller's call; this listener shows no dialog of its own.
		this.owner = owner;
	}

	/**
	 * Opens the offer wall to earn coins. The user then tries the activation again.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.listener.settings.openOfferWall();
		// 点确定进入赚积分
	}
}
