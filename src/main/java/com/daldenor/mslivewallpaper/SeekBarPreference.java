package com.daldenor.mslivewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * 滑动条设置项：在对话框中用滑动条选择一个整数，确定后按本项的 key 保存。
 * The bar's maximum comes from android:max, its value before the first save from
 * android:defaultValue. This class sets the meteor speed; the subclasses differ only in the
 * listener of their "default" button.
 */
public class SeekBarPreference extends DialogPreference {

	SeekBar seekBar;
	private final int max;
	private int value;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
		setDialogLayoutResource(R.layout.seekbar_preference);
	}

	View.OnClickListener createDefaultListener() {
		return new SeekBarPreferenceDefaultListener(this);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		seekBar = (SeekBar) view.findViewById(R.id.seekBar);
		seekBar.setMax(max);
		seekBar.setProgress(value);
		view.findViewById(R.id.defaultButton).setOnClickListener(createDefaultListener());
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult && callChangeListener(seekBar.getProgress())) {
			value = seekBar.getProgress();
			persistInt(value);
		}
	}
}
