/*
 * Holder for a single Bitmap reference, with a recycle entry point.
 */
package com.wellavo.android.behavior;

import android.graphics.Bitmap;

public class BitmapHolder {
    private Bitmap bitmap;

    public void recycle() {
    }
}
