/*
 * Base implementation of both gesture callback interfaces in which every boolean callback returns
 * false and every void callback does nothing, so a subclass can override only the events it
 * handles.
 */
package com.wellavo.android.behavior;

import android.view.MotionEvent;

/**
 * 手势监听器，封装所有手势操作
 */
public class GestureAdapter implements DoubleTapCallbacks, TouchEventHandler {

    /**
     * Under GestureDetector's convention, returning false from onDown reports the down event as
     * not consumed.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

}
