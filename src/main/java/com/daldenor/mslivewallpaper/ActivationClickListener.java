/*
 * Handles a click on the activation switch in settings. A package-name mismatch shows a notice and
 * locks the switch off. A stored "isActivation" flag only locks the switch. Otherwise the flag is
 * reset, a points request goes out through AppConnect, and a prompt opens whose confirm button
 * hands control to ActivationDialogListener.
 */
package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;

import cn.waps.AppConnect;

class ActivationClickListener implements Preference.OnPreferenceClickListener {
	final WallpaperSettings settings;
	private final AlertDialog.Builder builder;

	ActivationClickListener(final WallpaperSettings settings, final AlertDialog.Builder builder) {
		this.settings = settings;
		this.builder = builder;
	}

	public boolean onPreferenceClick(Preference preference) {
		
		// compareTo is 0 only for an exact match, so any other package name, even a longer one,
		// takes the notice branch.
		if (settings.getPackageName().compareTo("com.daldenor.mslivewallpaper") != 0) {
			
			builder.setTitle("郑重声明")
					.setMessage("经检测，您安装的该软件是盗版软件，无法激活。" +
								"请前往各大应用市场下载正版软件！请注意：本软件版权归“示例软件团队（Example Software Team）”所有，未经我们允许，"+
								"任何人不得作全部或部分复制或仿造。")
					.setPositiveButton("确定", new DismissDialogListener(this))
					.create()
					.show();
			settings.activationPreference.setChecked(false);
			settings.activationPreference.setSelectable(false);
			
			return false;
			
		} else {
			
			// The flag is reread from preferences instead of trusting the field, so a flag
			// committed earlier by ActivationDialogListener.activate is picked up.
			settings.activated = settings.preferences.getBoolean("isActivation", false);
			
			if (settings.activated) {
				settings.activationPreference.setSelectable(false);
				return true;
			}
			
			SharedPreferences.Editor editor = settings.preferences.edit();
			editor.putBoolean("isActivation", false);
			editor.commit();
			settings.activationPreference.setChecked(false);
			
			// settings is passed in with the request; ActivationDialogListener later reads
			// settings.coinCount and settings.pendingRewards to decide what follows.
			AppConnect.getInstance(settings).getPoints(settings);
			
			builder.setTitle("激活提示")
					.setMessage("免费激活，激活后可获取全部初级功能，永久使用。\n温馨提示：激活全过程请保持网络畅通。\n您的支持是我们不断改进产品的源动力。")
					.setPositiveButton("确定", new ActivationDialogListener(this, builder));
			builder.create().show();
			
		}
		
		return true;
	}
}
