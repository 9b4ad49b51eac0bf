/*
 * Sets the quantity preference's seek bar to progress 4 on click. Going through setProgress
 * notifies any change listener on the bar if the value changes.
 */
package com.daldenor.mslivewallpaper;

import android.view.View;

class SeekBarPreferenceQuantityDefaultListener implements View.OnClickListener {
    final SeekBarPreferenceQuantity preference;

    SeekBarPreferenceQuantityDefaultListener(SeekBarPreferenceQuantity preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        preference.seekBar.setProgress(4);
    }
}
