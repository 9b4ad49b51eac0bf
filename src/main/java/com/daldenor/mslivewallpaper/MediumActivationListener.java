/*
 * Gates the medium feature behind a package-name check and a coin price, mirroring the click
 * feature's flow under the key isActivationM. An already active feature only gets its checkbox
 * locked. Otherwise the balance is refreshed through AppConnect, and the price decides between a
 * free unlock, a purchase dialog handled by ConfirmMediumPurchaseListener, or a prompt that leads
 * to GetMediumCoinsListener. Every unlocked path ends with the checkbox unselectable.
 */
package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;

import cn.waps.AppConnect;

/**
 * 中级模式激活监听器
 * */
class MediumActivationListener implements Preference.OnPreferenceChangeListener {
	final WallpaperSettings settings;
	private final AlertDialog.Builder builder;
	
	MediumActivationListener(WallpaperSettings settings,
			AlertDialog.Builder builder) {
		this.settings = settings;
		this.builder = builder;
	}

	/**
	 * Returns true only for a free unlock. When the flag is already set it returns false and
	 * leaves the box as it is, and a paid unlock ticks the box later in
	 * ConfirmMediumPurchaseListener.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean flag = false;
		if (settings.getPackageName().compareTo("com.daldenor.mslivewallpaper") != 0) {//如果不是正版软件
			builder.setTitle("郑重声明")
					.setMessage("经检测，您安装的该软件是盗版软件，无法激活。"
							+"请前往各大应用市场下载正版软件！"
							+"请注意：本软件版权归“示例软件团队（Example Software Team）”所有，"
							+"未经我们允许，任何人不得作全部或部分复制或仿造。"
							).setPositiveButton("确定",new MediumPirateDismissListener(this))
					.create().show();
			settings.mediumPreference.setSelectable(false);
		} else {
			// The flag is reread each time so a purchase saved under isActivationM is picked up;
			// mediumActivated on settings is updated as a side effect.
			settings.mediumActivated = settings.preferences.getBoolean("isActivationM",false);
			if (settings.mediumActivated) {//判断是否激活
				settings.mediumPreference.setSelectable(false);
			} else {
				//刷新金币数量
		        AppConnect.getInstance(settings).getPoints(settings);
		        if (settings.mediumPrice == 0) {//免费激活
					builder.setTitle("温馨提示")
							.setMessage(
									"中级功能已成功激活，谢谢您的支持。")
							.setPositiveButton("确定",
									new MediumActivatedDismissListener(
											this)).create().show();
					SharedPreferences.Editor editor = settings.preferences.edit();
					editor.putBoolean("isActivationM", true);
					editor.commit();
					settings.mediumPreference.setSelectable(false);
					flag = true;
				} else {	
					// Example: with mediumPrice 200 and coins 250, the purchase dialog says 200
					// coins will be taken; with 150 coins the earn-coins prompt is shown instead.
					if (settings.coins >= settings.mediumPrice) {//能够购买
						builder.setTitle("温馨提示")
						.setMessage(
								"仅需" + settings.mediumPrice
										+ "个金币即可激活中级功能，激活后可永久使用。"
										+ "您有" + settings.coins + "个金币，即将扣除"
										+ settings.mediumPrice + "个金币激活中级功能。")
						.setPositiveButton("确定", new ConfirmMediumPurchaseListener(
								this, builder)).create().show();
					}else {//不能购买
						builder.setTitle("温馨提示")
								.setMessage(
										"仅需"
												+ settings.mediumPrice
												+ "个金币即可激活中级功能，激活后可永久使用。您有"
												+ settings.coins
												+ "个金币。快去下载推荐应用赚金币吧！（使用推荐应用后金币将自动赠送，再次激活本功能即可）"
												+ "\n温馨提示：开启全过程请保持网络畅通,并尽量不要退出本页面。\n谢谢您的支持。")
								.setPositiveButton("确定",
										new GetMediumCoinsListener(
												this)).create().show();
					}
				}
			}
		}
		return flag;
	}
}
