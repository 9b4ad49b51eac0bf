/*
 * Opens the system live wallpaper chooser from the main screen, then shows a tip whose text
 * depends on activity.hasSettings. If no activity handles the chooser, it falls back to a generic
 * set-wallpaper chooser and a dialog saying live wallpapers are unsupported.
 */
package com.daldenor.mslivewallpaper;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

class WallpaperChooserListener implements View.OnClickListener {// 浏览按钮监听器

	final MainActivity activity;

	WallpaperChooserListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		// Start the intent into the wallpaper browser
		try {
			activity.startActivity(intent);
			// The tip is shown only after startActivity returns without throwing, so a missing
			// chooser skips it.
			if (activity.hasSettings) {
				activity.showTip("带您进入设置页面\n  请选择“流星雨”");
			} else {
				activity.showTip("带您进入预览页面\n  请选择“流星雨”");
			}
		} catch (ActivityNotFoundException e) {
			// The fallback chooser starts and the dialog is shown in the same call; the dialog's
			// first button goes to UnusableHelpListener.
			intent = new Intent(Intent.ACTION_SET_WALLPAPER);
			activity.startActivity(Intent.createChooser(intent,
					"选择【动态墙纸】"));
			new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage(
							"抱歉，您的手机系统缺少动态墙纸模块，因此暂不支持动态墙纸。")
					.setPositiveButton("查看详情",
							new UnusableHelpListener(this))
					.setNegativeButton("关闭",
							new DialogDismissListener(this))
					.create().show();
		}
	}
}
