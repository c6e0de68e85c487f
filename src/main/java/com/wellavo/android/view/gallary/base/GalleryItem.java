/*
 * Holds one gallery entry: its file path, the cache key under which BitmapUtils stores its
 * bitmaps, a state flag and the bitmap itself. BitmapUtils.recycleOutsidePages reads the state and
 * key, flips the state and clears the bitmap.
 */
package com.wellavo.android.view.gallary.base;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * gallary item
 *
 */
public class GalleryItem implements Serializable {
    /**
     * state flag, <code>ISFALSE</code> or <code>ISTRUE</code>
     */
    public String state;
    /**
     * Fixed per-instance value that getVersion always returns as 1.
     */
    private final long version = 1L;

    /**
     * return state
     */
    public String getState() {
        return state;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String path;
    /**
     * Base for the keys that BitmapUtils recycles, which also tries this value with "1" and "2"
     * appended.
     */
    public String cacheKey;

    public GalleryItem() {

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public long getVersion() {
        return version;
    }

}
