/*
 * Forwards a click on any view to the activity's first-button handler, ignoring which view was
 * clicked.
 */
package com.daldenor.mslivewallpaper;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    FirstButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFirstButtonClicked();
    }
}
