/*
 * Dialog button handler that closes the dialog it was clicked in, whatever the button index, and
 * holds a reference to the owning chooser listener.
 */
package com.daldenor.mslivewallpaper;

import android.content.DialogInterface;

/**
 * The dismiss listener
 *
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final WallpaperChooserListener owner;

    DialogDismissListener(WallpaperChooserListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
    }
}
