/*
 * Base view for animated page turns: it holds the bitmap of the page being shown, an optional back
 * bitmap, the parent layout and a flag for whether the parent should be animated. Subclasses
 * implement flip to run the slide-in and slide-out animations and reset to hide the view. show
 * places the page bitmap as the background and raises the view, and release tears down both
 * bitmaps and the page image view.
 */
package com.wellavo.android.view.pageflip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.view.layout.WellavoRelativeLayout;

public abstract class AbstractPageFlipView extends View {
    protected Bitmap pageBitmap;
    WellavoRelativeLayout parentLayout;
    protected Bitmap backBitmap = null;
    ImageView pageImageView;

    /**
     * When true, PageFlipView animates the parent layout instead of the shared flip view.
     */
    boolean animateParent = false;

    public AbstractPageFlipView(Context context) {
        super(context);
        
    }

    /**
     * show
     */
    public void show() {
        // pageBitmap must be set through setPageBitmap beforehand, because it becomes the
        // background.
        this.setBackgroundDrawable(new BitmapDrawable(this.pageBitmap));
        this.setVisibility(View.VISIBLE);
        this.bringToFront();
    }

    /**
     * flip the page 
     * @param SlideDirection
     * @param pageDirection
     * @param listener
     */
    public abstract void flip(final int SlideDirection, final int pageDirection, final PageFlipListener2 listener);

    /**
     * reset 
     */
    public abstract void reset();

    public void setPageBitmap(Bitmap bitmap) {
        this.pageBitmap = bitmap;
    }

    public void setParentLayout(WellavoRelativeLayout parentView) {
        this.parentLayout = parentView;
    }

    public void setAnimateParent(boolean animateParent) {
        this.animateParent = animateParent;
    }

    public WellavoRelativeLayout getParentLayout() {
       return  this.parentLayout ;
    }

    public void setBackBitmap(Bitmap backBitmap) {
        this.backBitmap = backBitmap;
    }

    /**
     * Should be the last call on this view, because both bitmaps are recycled and unusable
     * afterwards.
     */
    public void release() {
        try {
            reset();
            // Backgrounds are cleared before their bitmaps are recycled, so no drawable still
            // draws a recycled bitmap.
            this.setBackgroundDrawable(null);
            if (pageBitmap != null && !pageBitmap.isRecycled()) {
                pageBitmap.recycle();
                pageBitmap = null;
            }
            pageImageView.setBackgroundDrawable(null);

            if (backBitmap != null && !backBitmap.isRecycled()) {
                backBitmap.recycle();
                backBitmap = null;
            }
            pageImageView.setVisibility(View.GONE);
            // Any exception during the teardown is swallowed, so the steps after a failing one are
            // skipped without notice.
            BookController.getInstance().getPageLayout().removeView(pageImageView);

        } catch (Exception ex) {
        }
    }
}
