package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;

class NextStepListener implements DialogInterface.OnClickListener {

	final ActivationDialogListener owner;
	private final AlertDialog.Builder builder;

	NextStepListener(ActivationDialogListener owner, AlertDialog.Builder builder) {
		this.owner = owner;
		this.builder = builder;
	}

	/**
	 * Shows the next tip after a successful activation; its button only closes it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		builder.setTitle("温馨提示")
				.setMessage("小贴士：2.在“壁纸设置”中可开启星光闪烁，并调整流星速度、流星数量和闪光数量。")
				.setPositiveButton("确定", null)
				.create()
				.show();
	}
}
