/*
 * Seek bar for the shine count. It behaves as SeekBarPreference does, except that the overridden
 * factory gives its default button a SeekBarPreferenceQuantityStarDefaultListener.
 */
package com.daldenor.mslivewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The seek bar of the shine count. */
public class SeekBarPreferenceQuantityStar extends SeekBarPreference {

	public SeekBarPreferenceQuantityStar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	View.OnClickListener createDefaultListener() {
		return new SeekBarPreferenceQuantityStarDefaultListener(this);
	}
}
