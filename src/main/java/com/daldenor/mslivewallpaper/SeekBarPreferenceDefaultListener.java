/*
 * Resets the preference's seek bar to progress 20 when the attached view is clicked. SeekBar
 * clamps the value to its maximum.
 */
package com.daldenor.mslivewallpaper;

import android.view.View;

class SeekBarPreferenceDefaultListener implements View.OnClickListener {
    final SeekBarPreference preference;

    SeekBarPreferenceDefaultListener(SeekBarPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        preference.seekBar.setProgress(20);
    }
}
