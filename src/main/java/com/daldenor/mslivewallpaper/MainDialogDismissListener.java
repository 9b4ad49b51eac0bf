/*
 * Dialog button handler for the main activity that dismisses the dialog on any button index and
 * holds the activity reference.
 */
package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
    }
}
