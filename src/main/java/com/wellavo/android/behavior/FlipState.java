/*
 * Singleton holding a flip-in-progress flag and an enabled flag; callers claim the flag with
 * tryBeginFlip and release it with endFlip or disableFlip.
 */
package com.wellavo.android.behavior;

import android.util.Log;

/**
 * 记录翻页状态
 */
public class FlipState {
    public boolean flipping = false;

    private static FlipState instance = null;

    public boolean enabled = true;

    public static FlipState getInstance() {
        if (instance == null) {
            instance = new FlipState();
        }
        return instance;
    }

    /**
     * Returns true only to the caller that switches flipping from false to true; later calls get
     * false until the flag is cleared.
     */
    public boolean tryBeginFlip() {
        if (!flipping) {
            flipping = true;
            return true;
        } else {
            return false;
        }
    }

    public void endFlip() {
        flipping = false;
        Log.d("flipbook", "restore flip state");
    }

    public boolean disableFlip() {
        flipping = false;
        enabled = false;
        return true;
    }

}
