/*
 * Completes a coin purchase of the click feature once the user confirms. It spends clickPrice
 * through the settings screen, saves isClickActivation and ticks the checkbox. It then shows a
 * success dialog, reusing the builder from ClickActivationListener.
 */
package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ConfirmClickPurchaseListener implements
		DialogInterface.OnClickListener {

	final ClickActivationListener owner;
	private final AlertDialog.Builder builder;

	ConfirmClickPurchaseListener(
			ClickActivationListener owner, AlertDialog.Builder builder) {
		this.owner = owner;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 购买
		owner.settings.spendCoins(owner.settings.clickPrice);
		// Saved after spending; the next toggle reads this key and skips the price checks.
		SharedPreferences.Editor editor = owner.settings.preferences.edit();
		editor.putBoolean("isClickActivation", true);
		editor.commit();
		// 将复选框打勾
		owner.settings.clickPreference.setChecked(true);
		builder.setTitle("提示")
				.setMessage(
						"恭喜您，本功能已经成功开启，谢谢您的支持。")
				.setPositiveButton("确定",
						new ClickPurchaseDismissListener(
								this)).create().show();
	}
}
