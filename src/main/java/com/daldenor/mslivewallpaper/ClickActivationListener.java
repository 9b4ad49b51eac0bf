/*
 * Gates switching on the click feature behind a package-name check and a coin price. On each
 * change it rereads the saved activation flag; if the flag is not set, it asks AppConnect to
 * refresh the balance. It then unlocks at once when the price is zero, offers a purchase dialog
 * handled by ConfirmClickPurchaseListener when coins suffice, or sends the user to earn coins
 * through GetClickCoinsListener. The boolean it returns decides whether the checkbox change is
 * accepted.
 */
package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;

import cn.waps.AppConnect;

/**
 * 点击功能激活监听器
 * */
class ClickActivationListener implements Preference.OnPreferenceChangeListener {
	final WallpaperSettings settings;
	private final AlertDialog.Builder builder;
	
	ClickActivationListener(WallpaperSettings settings,
			AlertDialog.Builder builder) {
		this.settings = settings;
		this.builder = builder;
	}

	/**
	 * Returns true only when the feature is already active or was just unlocked for free. The
	 * purchase and not-enough-coins paths return false; ConfirmClickPurchaseListener ticks the box
	 * itself after spending.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean flag = false;
		if (settings.getPackageName().compareTo("com.daldenor.mslivewallpaper") != 0) {//如果不是正版软件
			builder.setTitle("郑重声明")
					.setMessage("经检测，您安装的该软件是盗版软件，无法激活。"
							+"请前往各大应用市场下载正版软件！"
							+"请注意：本软件版权归“示例软件团队（Example Software Team）”所有，"
							+"未经我们允许，任何人不得作全部或部分复制或仿造。").setPositiveButton("确定",
							new ClickPirateDismissListener(this))
					.create().show();
			// When the package name differs from the expected one, the checkbox is made
			// unselectable, so it can no longer be toggled.
			settings.clickPreference.setSelectable(false);// 将复选框不可点击
		} else {
			// The flag is reread from preferences each time, so a purchase committed by
			// ConfirmClickPurchaseListener is seen on the next toggle.
			settings.clickActivated = settings.preferences.getBoolean(
					"isClickActivation", false);
			if (!settings.clickActivated) {//判断是否激活
				//刷新金币数量
		        AppConnect.getInstance(settings).getPoints(settings);
				if (settings.clickPrice == 0) {//免费激活
					builder.setTitle("温馨提示")
							.setMessage(
									"本功能已成功开启，谢谢您的支持。")
							.setPositiveButton("确定",
									new ClickActivatedDismissListener(this))
							.create().show();
					// The free unlock is saved under isClickActivation with commit, which writes
					// synchronously before the method returns true.
					SharedPreferences.Editor editor = settings.preferences.edit();
					editor.putBoolean("isClickActivation", true);
					editor.commit();
					flag = true;
				} else {
					// Example: with clickPrice 100 and coins 80, the earn-coins dialog is shown;
					// at exactly 100 coins the purchase dialog appears, because the check is >=.
					if (settings.coins >= settings.clickPrice) {//能够购买
						builder.setTitle("温馨提示")
						.setMessage(
								"仅需" + settings.clickPrice
										+ "个金币即可开启本功能，开启后可永久使用。"
										+ "您有" + settings.coins + "个金币，即将扣除"
										+ settings.clickPrice + "个金币开启本功能。")
						.setPositiveButton("确定", new ConfirmClickPurchaseListener(
								this, builder)).create().show();
					}else {//不能购买
						builder.setTitle("温馨提示")
								.setMessage(
										"仅需"
												+ settings.clickPrice
												+ "个金币即可开启本功能，开启后可永久使用。您有"
												+ settings.coins
												+ "个金币。快去下载推荐应用赚金币吧！（使用推荐应用后金币将自动赠送，再次开启本功能即可）"
												+ "\n温馨提示：开启全过程请保持网络畅通,并尽量不要退出本页面。\n谢谢您的支持。")
								.setPositiveButton("确定",
										new GetClickCoinsListener(
												this)).create().show();
					}
				}
			} else {
				flag = true;
			}
		}
		return flag;
	}
}
