/*
 * Help screen. Its single button gets a ShowHelpListener built from this activity. show() builds
 * an alert that lists the steps for setting the wallpaper, and its OK button has a null listener,
 * so pressing it only closes the alert.
 */
package com.daldenor.mslivewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * 帮助界面：按钮显示设置动态壁纸的方法。
 */
public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		findViewById(R.id.showHelpButton).setOnClickListener(new ShowHelpListener(this));
	}

	void show() {
		new AlertDialog.Builder(this)
				.setTitle("设置方法")
				.setMessage("1.在主界面点击“设置壁纸”，进入动态壁纸列表；\n2.在列表中选择“流星雨”；\n"
						+ "3.点击“设置...”打开壁纸设置，选择背景并调整流星和闪光；\n4.点击“设置壁纸”即可使用。")
				.setPositiveButton("确定", null)
				.create().show();
	}
}
