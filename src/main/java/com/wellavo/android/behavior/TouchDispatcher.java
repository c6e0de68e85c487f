/*
 * Singleton touch router. handleTouch turns vertical drags of more than 100px into page steps and
 * passes other events to a GestureRecognizer. onFling turns swipes into flips on the
 * BookController singleton. Until init has run, events are accepted and dropped.
 */
package com.wellavo.android.behavior;

import android.content.Context;
import android.view.MotionEvent;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.view.component.base.ComponentView;

import java.util.ArrayList;

public class TouchDispatcher implements TouchEventHandler {
    private static TouchDispatcher ourInstance;

    float lastY = 0;
    /**
     * Created on the first addListener call; clearListeners empties it and does nothing before
     * that.
     */
    private ArrayList listeners;

    private GestureRecognizer gestureHandler;

    public static TouchDispatcher getInstance() {
        if (ourInstance == null) {
            ourInstance = new TouchDispatcher();
        }
        return ourInstance;
    }

    public void init(Context c) {
        gestureHandler = new GestureRecognizer(c, this);
    }

    public void addListener(ComponentView view) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(view);

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A displayed page with data refuses flings unless it is both enabled and visible; with no
        // page or no data, only distance and speed decide.
        if (BookController.getInstance().displayedPage != null && BookController.getInstance().displayedPage.getPageData() != null) {

            if (!(BookController.getInstance().displayedPage.getPageData().enabled && BookController.getInstance().displayedPage.getPageData().isVisible())) {
                return false;
            }
        }
        boolean ignore = false;
        try {
            if (e1.getPointerCount() >= 2) {
                ignore = true;
            } else if (e1 != null && e2 != null) {
                // For example, e1.x 500 and e2.x 380 give 120, which is over 80, so with
                // |velocityX| above 100 a leftward swipe flips forward; the mirrored swipe flips
                // back.
                if (e1.getX() - e2.getX() > 80 && Math.abs(velocityX) > 100) {
                    BookController.getInstance().flipByDirection(1);
                }
                if (e1.getX() - e2.getX() < -80 && Math.abs(velocityX) > 100) {
                    BookController.getInstance().flipByDirection(-1);
                }

                // With verticalSwipe on, vertical drags over 80px step by page index (1 upward, -1
                // downward), checking velocityX against 50.
                if (ScreenMetrics.verticalSwipe) {
                    if (e1.getY() - e2.getY() > 80 && Math.abs(velocityX) > 50) {
                        BookController.getInstance().flipPageByIndex(1);
                    }
                    if (e1.getY() - e2.getY() < -80 && Math.abs(velocityX) > 50) {
                        BookController.getInstance().flipPageByIndex(-1);
                    }
                }
                // Any single-pointer fling with both events is reported as handled, whether or not
                // it flipped.
                ignore = true;
            }

        } catch (Exception e) {
            Logger.log(this.getClass().toString(), "onFling", e.toString());
        }
        return ignore;
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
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

    public boolean handleTouch(MotionEvent event) {
        boolean touchEnabled = AppConfig.touchEnabled;
        // Before init, or for a null event, the touch is accepted without any processing.
        if (event == null || gestureHandler == null) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drag distance is measured from the touch-down point, and after a flip from
                // where that flip happened.
                lastY = event.getY();
                BookController.getInstance().getCurrentPage().beginTouch();
                BookController.getInstance().getCurrentPage().endTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // a vertical drag of more than 100px flips to the neighbouring page
                if (lastY - y < -100) {
                    // While FlipState shows a flip in progress, the move is not consumed here and
                    // falls through to the recognizer instead.
                    if (!FlipState.getInstance().flipping) {
                        BookController.getInstance().flipPageByIndex(-1);
                        lastY = y;
                        // A drag that flips is consumed here and never reaches the gesture
                        // recognizer.
                        return true;
                    }
                    break;
                } else if (lastY - y > 100) {
                    if (!FlipState.getInstance().flipping) {
                        BookController.getInstance().flipPageByIndex(1);
                        lastY = y;
                        return true;
                    }
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
        }

        gestureHandler.onTouchEvent(event);

        // Every path returns true, so the caller always sees the touch as consumed.
        return true;
    }
}
