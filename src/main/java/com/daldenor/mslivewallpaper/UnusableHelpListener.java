/*
 * Starts the HelpUnusable screen when a dialog button is pressed, using an explicit intent built
 * from the owning chooser listener's activity. The button index is ignored.
 */
package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the help screen from the button of the unusable dialog.
 *
 */
class UnusableHelpListener implements DialogInterface.OnClickListener {
    final WallpaperChooserListener owner;

    UnusableHelpListener(WallpaperChooserListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        Intent intent = new Intent();
        intent.setClass(owner.activity, HelpUnusable.class);
        owner.activity.startActivity(intent);
    }
}
