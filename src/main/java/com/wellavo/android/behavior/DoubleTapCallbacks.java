/*
 * Double-tap and confirmed-single-tap callbacks, with the same signatures as Android's
 * GestureDetector.OnDoubleTapListener.
 */
package com.wellavo.android.behavior;

import android.view.MotionEvent;

public interface DoubleTapCallbacks {

    boolean onDoubleTap(MotionEvent e);

    boolean onDoubleTapEvent(MotionEvent e);

    boolean onSingleTapConfirmed(MotionEvent e);

}
