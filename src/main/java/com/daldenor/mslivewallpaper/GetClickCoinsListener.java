/*
 * Dialog button handler that opens the offer wall through the settings screen, so a user short of
 * clickPrice can earn coins.
 */
package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

class GetClickCoinsListener implements
		DialogInterface.OnClickListener {

	final ClickActivationListener owner;

	GetClickCoinsListener(ClickActivationListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.settings.openOfferWall();
		// 点确定进入赚积分
	}
}
