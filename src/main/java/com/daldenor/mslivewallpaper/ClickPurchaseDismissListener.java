/*
 * Dialog button handler that closes the success notice shown by ConfirmClickPurchaseListener after
 * the click feature is bought with coins.
 */
package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

class ClickPurchaseDismissListener implements
		android.content.DialogInterface.OnClickListener {// 购买后确认的监听器

	final ConfirmClickPurchaseListener owner;

	ClickPurchaseDismissListener(
			ConfirmClickPurchaseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
