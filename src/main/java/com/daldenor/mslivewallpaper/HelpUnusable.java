/*
 * Screen that explains what to do when the phone lacks the live wallpaper module. Its button gets
 * a FinishClickListener, and pressing it finishes this activity, as MainScreenTest checks.
 */
package com.daldenor.mslivewallpaper;

import android.app.Activity;
import android.os.Bundle;

/**
 * 说明手机缺少动态墙纸模块时该怎么办；按钮关闭本界面。
 */
public class HelpUnusable extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_unusable);
		findViewById(R.id.finishButton).setOnClickListener(new FinishClickListener(this));
	}
}
