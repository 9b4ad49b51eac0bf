/*
 * Seek bar for the meteor count. It keeps all of SeekBarPreference's behaviour except the default
 * button, whose listener comes from the overridden factory below.
 */
package com.daldenor.mslivewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The seek bar of the meteor count. */
public class SeekBarPreferenceQuantity extends SeekBarPreference {

	public SeekBarPreferenceQuantity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	View.OnClickListener createDefaultListener() {
		return new SeekBarPreferenceQuantityDefaultListener(this);
	}
}
