/*
 * Single ImageView that steps through the carousel data's image paths one at a time. layout reads
 * the paths and shows the first; a horizontal swipe calls flip, which moves the index with
 * wraparound, runs each of the data's behaviors for the new index and then shows that image.
 * Showing an image loads it at the view's layout size and recycles the bitmap it replaces. show
 * and hide switch visibility and run the data's show or hide behaviors through BookController.
 */
package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.util.ActionExecutor;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;
import java.util.ArrayList;

public class Wellavo3DViewFlipper extends ImageView implements ComponentView {

    ArrayList imagePaths = null;
    ComponentData data;
    /**
     * Position in imagePaths of the image on screen; flip keeps it between 0 and size minus one.
     */
    int currentIndex = 0;
    boolean wrapAround = true;
    /**
     * Direction of the last swipe, set by onTouchEvent just before it calls flip.
     */
    boolean forward = true;
    private ArrayList images;
    boolean running = false;
    /**
     * X of the last ACTION_DOWN, compared with the X where the finger lifts.
     */
    private float touchStartX;

    public Wellavo3DViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Wellavo3DViewFlipper(Context context, ComponentData data) {
        super(context);
        this.data = data;
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    private void applyAnimation(int index) {
        // Every behavior in data.actions runs with the new index, in list order, before the image
        // changes.
        ArrayList behaviors = data.actions;
        for (int i = 0; i < behaviors.size(); i++) {
            Behavior behavior = (Behavior) behaviors.get(i);
            ActionExecutor.doBehaviorForList(behavior, index, behavior.extra);

        }
    }

    public Bitmap loadBitmap(String path) {
        ViewGroup.LayoutParams param = getLayoutParams();
        return BitmapLoader.loadBitmap(path, getContext(), param.width, param.height);
    }

    @Override
    public ComponentData getData() {
        return data;
    }

    public void showImage(int index) {
        Bitmap previous = null;
        Drawable d = getDrawable();
        BitmapDrawable bd = null;
        if (d instanceof BitmapDrawable) {
            bd = (BitmapDrawable) d;
            previous = bd.getBitmap();
        }
        // The new bitmap is requested at the view's layout width and height and set before the old
        // one is recycled, so the view never draws a recycled bitmap.
        Bitmap bitmap = BitmapLoader.loadBitmap((String) imagePaths.get(index),
                getContext(), getLayoutParams().width, getLayoutParams().height);
        setImageBitmap(bitmap);
        postInvalidate();

        // Only a bitmap taken from a BitmapDrawable is recycled; any other drawable is left as it
        // is.
        if (previous != null) {
            if (!previous.isRecycled()) {
                previous.recycle();
            }
        }

    }

    @Override
    public void setData(ComponentData data) {
        this.data = data;
    }

    @Override
    public void loadImage(InputStream inputStream) {

    }

    public void setImages(ArrayList images) {
        this.images = images;
    }

    public void flip(boolean forward) {
        // Example with three paths: going back from 0 gives 2 and going forward from 2 gives 0;
        // both directions then run the behaviors and show the image.
        if (forward == false) {
            if (currentIndex == 0) {
                currentIndex = imagePaths.size() - 1;
            } else {
                currentIndex--;
            }
            applyAnimation(currentIndex);
            showImage(currentIndex);

        } else {
            if (currentIndex < imagePaths.size() - 1) {
                currentIndex++;
            } else {
                currentIndex = 0;
            }
            applyAnimation(currentIndex);
            showImage(currentIndex);

        }
    }

    @Override
    public void layout() {
        // Data must be a CarouselData with at least one path, since index 0 is shown at once; flip
        // relies on this having run first.
        imagePaths = ((CarouselData) data).getItems();
        showImage(0);
    }

    @Override
    public void setListener(ComponentListener componentListener) {

    }

    public ArrayList getImages() {
        return this.images;
    }

    @Override
    public void attach() {
    }

    @Override
    public void detach() {
    }

    @Override
    public void recycle() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
        BookController.getInstance().runBehaviors(this.data, "BEHAVIOR_ON_HIDE");
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        BookController.getInstance().runBehaviors(this.data, "BEHAVIOR_ON_SHOW");
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void setRotation(float rotation) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartX = event.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                break;
            // The difference is measured from the down position when the finger lifts, so a swipe
            // flips once. A finger that moved right gives a negative difference and goes back,
            // one that moved left goes forward.
            case MotionEvent.ACTION_UP: {
                float currentX = event.getX();
                float diff = touchStartX - currentX;
                // A lift at the same X as the down gives a difference of zero and no flip, so a
                // plain tap leaves the image unchanged.
                if (diff < 0) {
                    forward = false;
                    flip(forward);

                } else if (diff > 0) {
                    forward = true;
                    flip(forward);
                }
                break;
            }

        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
}
