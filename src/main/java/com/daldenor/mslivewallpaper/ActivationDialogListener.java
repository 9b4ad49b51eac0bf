/*
 * Decides what the activation prompt's confirm button leads to, using the coin cost and balance
 * held on WallpaperSettings. A zero cost activates at once. A balance that covers the cost asks
 * for confirmation through ConfirmCoinsListener. A shortfall shows either a wait hint or a prompt
 * leading to RecommendAppsListener. A negative balance is treated as a network failure. The same
 * builder is reused for each follow-up dialog, so every branch overwrites its title, message and
 * button.
 */
package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ActivationDialogListener implements DialogInterface.OnClickListener {

	private final AlertDialog.Builder builder;
	final ActivationClickListener listener;

	ActivationDialogListener(final ActivationClickListener listener, final AlertDialog.Builder builder) {
		this.listener = listener;
		this.builder = builder;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
		// A cost of zero skips every balance check, whatever coinCount holds.
		if (listener.settings.coinCost == 0) {
			
			activate();
			
		} else {
			
			// Example: a cost of 50 with a count of 50 or more reaches the confirmation step.
			if (listener.settings.coinCount >= listener.settings.coinCost) {
				
				builder.setTitle("提示")
						.setMessage("您有" + listener.settings.coinCount + "个金币，即将扣除" + listener.settings.coinCost + "个金币激活初级功能。")
						.setPositiveButton("确定", new ConfirmCoinsListener(this, builder));
				builder.create().show();
											
			} else if (listener.settings.coinCount >= 0 && listener.settings.coinCount < listener.settings.coinCost) {
						
				// A positive pendingRewards means earned coins may not have arrived yet, so the
				// user is asked to wait rather than sent to recommended apps.
				if (listener.settings.pendingRewards > 0) {
					builder.setTitle("温馨提示")
							.setMessage("仅需" + listener.settings.coinCost + "个金币即可激活，您有" + listener.settings.coinCount 
									+ "个金币。（提示：由于金币奖励系统有时间延迟，若您已下载推荐应用但未获得金币，请勿退出此页面，稍等片刻，给予系统充足的时间加载您所获金币，然后再尝试激活。）")
							.setPositiveButton("确定", new WaitHintListener(this));
					builder.create().show();
				} else {
					builder.setTitle("温馨提示")
							.setMessage("仅需" + listener.settings.coinCost + "个金币即可激活，您有" + listener.settings.coinCount 
									+ "个金币。只需在为您推荐的精品应用中任意下载并安装您喜欢的应用即可免费获得金币。"
									+ "所有推荐应用均为官方提供、并经过安全认证的优质应用，请放心使用。更多精彩应用等着您，快去下载吧！\n"+
									"（使用推荐应用后金币将自动赠送，再次进行激活操作即可）")
							.setPositiveButton("确定", new RecommendAppsListener(this, builder));
					builder.create().show();
				}
				
			} else {
				
				// Only a negative coinCount reaches here, for example -1 with any positive cost,
				// because every count of 0 or more matched one of the branches above.
				builder.setTitle("温馨提示")
						.setMessage("网络连接异常，请确保网络畅通后再试！")
						.setPositiveButton("确定", new RetryNetworkListener(this));
				builder.create().show();
			}
			
		}
		
	}

	/**
	 * Tells the user, commits the flag, locks the switch and sets the static flag so a running
	 * engine sees it on its next frame. ConfirmCoinsListener ends here too.
	 */
	void activate() {
		builder.setTitle("温馨提示")
				.setMessage("初级功能已经成功激活，谢谢您的支持。\n" +"小贴士：1.使用360卫士等软件清理手机内存时请将本软件加入“一键清理保护名单”，以免影响正常使用。")
				.setPositiveButton("下一步", new NextStepListener(this, builder))
				.create()
				.show();
		
		// commit writes synchronously, so the flag is stored before LiveEngine.onSurfaceCreated or
		// a later settings click rereads it.
		SharedPreferences.Editor editor = listener.settings.preferences.edit();
		editor.putBoolean("isActivation", true);
		editor.commit();
		
		listener.settings.activationPreference.setChecked(true);
		listener.settings.activationPreference.setSelectable(false);
		Wallpaper.activated = true;
	}
}
