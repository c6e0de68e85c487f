/*
 * Restates the six callbacks of Android's GestureDetector.OnGestureListener under a type of this
 * package, which TouchDispatcher and GestureAdapter implement.
 */
package com.wellavo.android.behavior;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract interface TouchEventHandler extends GestureDetector.OnGestureListener {

    boolean onDown(MotionEvent e);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void onShowPress(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onLongPress(MotionEvent e);

    boolean onSingleTapUp(MotionEvent e);

}
