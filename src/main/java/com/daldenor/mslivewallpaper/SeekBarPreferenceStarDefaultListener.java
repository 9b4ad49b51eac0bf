/*
 * Sets the star preference's seek bar to progress 1 when clicked; the clicked view is not
 * consulted.
 */
package com.daldenor.mslivewallpaper;

import android.view.View;

class SeekBarPreferenceStarDefaultListener implements View.OnClickListener {
    final SeekBarPreferenceStar preference;

    SeekBarPreferenceStarDefaultListener(SeekBarPreferenceStar preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        preference.seekBar.setProgress(1);
    }
}
