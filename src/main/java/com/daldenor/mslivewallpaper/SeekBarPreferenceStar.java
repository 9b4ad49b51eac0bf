/*
 * Seek bar for the shine frequency. It is the same as SeekBarPreference, but the overridden
 * factory hands its default button a SeekBarPreferenceStarDefaultListener.
 */
package com.daldenor.mslivewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The seek bar of the shine frequency. */
public class SeekBarPreferenceStar extends SeekBarPreference {

	public SeekBarPreferenceStar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	View.OnClickListener createDefaultListener() {
		return new SeekBarPreferenceStarDefaultListener(this);
	}
}
