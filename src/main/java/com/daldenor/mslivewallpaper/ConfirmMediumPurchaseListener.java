/*
 * Completes a coin purchase of the medium feature once the user confirms. It spends mediumPrice,
 * saves isActivationM, then ticks and locks the checkbox. It finishes with a success dialog built
 * through the shared builder.
 */
package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ConfirmMediumPurchaseListener implements
		DialogInterface.OnClickListener {

	final MediumActivationListener owner;
	private final AlertDialog.Builder builder;

	ConfirmMediumPurchaseListener(
			MediumActivationListener owner, AlertDialog.Builder builder) {
		this.owner = owner;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 扣除金币
		owner.settings.spendCoins(owner.settings.mediumPrice);
		SharedPreferences.Editor editor = owner.settings.preferences.edit();
		editor.putBoolean("isActivationM", true);
		editor.commit();
		// 将复选框打勾并设为不可点击
		owner.settings.mediumPreference.setChecked(true);
		// Locking matches MediumActivationListener, which also makes the checkbox unselectable
		// once the flag is set, so a bought feature cannot be toggled off from the checkbox.
		owner.settings.mediumPreference.setSelectable(false);
		builder.setTitle("提示")
				.setMessage(
						"恭喜您，中级功能已经成功激活，谢谢您的支持。")
				.setPositiveButton("确定",
						new MediumPurchaseDismissListener(
								this)).create().show();
	}
}
