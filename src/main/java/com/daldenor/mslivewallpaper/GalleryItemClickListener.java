/*
 * Toggles a tapped gallery item between two sizes derived from the activity's base item size. The
 * current size is tracked in one flag on the activity that all items share.
 */
package com.daldenor.mslivewallpaper;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    GalleryItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (!activity.itemEnlarged) {
            if (null != v) {
                // The enlarged size is 70% on both axes, so a 200x300 base gives 140x210. A null
                // view leaves the flag unchanged.
                Gallery.LayoutParams params = new Gallery.LayoutParams((int)(activity.itemBaseWidth * 0.7), (int)(activity.itemBaseHeight * 0.7));
                v.setLayoutParams(params);
                activity.itemEnlarged = true;
            }
        } else if (null != v) {
            Gallery.LayoutParams params = new Gallery.LayoutParams((int)(activity.itemBaseWidth * 0.55), (int)(activity.itemBaseHeight * 0.45));
            v.setLayoutParams(params);
            activity.itemEnlarged = false;
        }
    }
}
