/*
 * Forwards a click on any view to the activity's second-button handler, ignoring which view was
 * clicked.
 */
package com.daldenor.mslivewallpaper;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    SecondButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondButtonClicked();
    }
}
