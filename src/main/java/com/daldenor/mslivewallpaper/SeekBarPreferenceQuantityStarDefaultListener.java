/*
 * Click handler for the star quantity preference that sets its seek bar to progress 4, the same
 * value the quantity preference's reset uses.
 */
package com.daldenor.mslivewallpaper;

import android.view.View;

class SeekBarPreferenceQuantityStarDefaultListener implements View.OnClickListener {
    final SeekBarPreferenceQuantityStar preference;

    SeekBarPreferenceQuantityStarDefaultListener(SeekBarPreferenceQuantityStar preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        preference.seekBar.setProgress(4);
    }
}
