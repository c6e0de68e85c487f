/*
 * A black RelativeLayout that can render itself into a reusable bitmap and turns single-pointer
 * flings into page flips through the BookController singleton. Horizontal flings call
 * flipByDirection, and vertical flings call flipPageByIndex only when ScreenMetrics.verticalSwipe
 * is set. Exceptions thrown while dispatching touches or handling a fling are caught, so touch
 * handling keeps running.
 */
package com.wellavo.android.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.behavior.TouchEventHandler;
import com.wellavo.android.common.Logger;
import com.wellavo.android.common.ScreenMetrics;

public class WellavoRelativeLayout extends RelativeLayout implements TouchEventHandler {

    public WellavoRelativeLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Reused between getSnapshot calls and owned by this layout, which recycles it when the width
     * changes.
     */
    private Bitmap snapshot;

    public Bitmap getSnapshot() {
        try {
            // Only the width is compared, so a change in height alone keeps the old bitmap. A new
            // bitmap is made from the measured size, which must already be set by a layout pass.
            if (snapshot == null || snapshot.getWidth() != this.getMeasuredWidth()) {
                if (snapshot != null) {
                    snapshot.recycle();
                    snapshot = null;
                }
                try {
                    snapshot = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.RGB_565);

                } catch (java.lang.OutOfMemoryError e) {
                    // When memory runs out, a small 100x100 alpha-only bitmap is used instead, so
                    // callers get a bitmap that does not hold the full view.
                    snapshot = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8);
                }

            }
            Canvas canvas = new Canvas(snapshot);
            // Redraws the whole view tree into the bitmap on every call, so the result shows the
            // current content; any failure returns null instead.
            this.draw(canvas);

        } catch (Exception ex) {
            return null;
        }
        return snapshot;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // True is returned whenever the fling is examined, even if no threshold is met; false only
        // for null events or a caught exception.
        boolean flyFlag = true;
        try {
            if (e1.getPointerCount() < 2) {
                if (e1 == null || e2 == null) {
                    flyFlag = false;
                } else {
                    // A finger moving left by more than 80 pixels at over 100 pixels per second
                    // flips forward; e.g. x 500 to 380 gives 120 and calls flipByDirection(1),
                    // while 380 to 500 gives -120 and calls flipByDirection(-1).
                    if (e1.getX() - e2.getX() > 80 && Math.abs(velocityX) > 100) {
                        BookController.getInstance().flipByDirection(1);
                    }
                    if (e1.getX() - e2.getX() < -80 && Math.abs(velocityX) > 100) {
                        BookController.getInstance().flipByDirection(-1);
                    }

                    // Vertical flips test velocityY, with a lower threshold of 50.
                    if (ScreenMetrics.verticalSwipe) {
                        if (e1.getY() - e2.getY() > 80 && Math.abs(velocityY) > 50) {
                            BookController.getInstance().flipPageByIndex(1);
                        }
                        if (e1.getY() - e2.getY() < -80 && Math.abs(velocityY) > 50) {
                            BookController.getInstance().flipPageByIndex(-1);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(this.getClass().toString(), "onFling", ex.toString());
            flyFlag = false;
        }
        return flyFlag;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
       try {
        // Any exception from child dispatch is dropped and the event is reported as not handled.
        return super.dispatchTouchEvent(ev);
    } catch (Exception e) {
       
    }
    return false;
    }

    
}
