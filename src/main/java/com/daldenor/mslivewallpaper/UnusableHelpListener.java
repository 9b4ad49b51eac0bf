package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the help screen from the button of the unusable dialog.
 *
 */
class UnusableHelpListener implements DialogInterface.OnClickListener {
    final UnusableDialog owner;

    UnusableHelpListener(UnusableDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        Intent iDialog = new Intent();
        iDialog.setClass(owner.context, HelpUnusable.class);
        owner.context.startActivity(iDialog);
    }
}
