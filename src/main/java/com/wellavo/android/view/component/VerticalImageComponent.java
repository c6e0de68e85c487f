/*
 * A vertically scrolling view that shows one image stretched to the component's width, plays an
 * animation set built from the model's actions, and reports start, end, show, hide and spot events
 * to BookController as named behaviors. load() sizes and decodes the bitmap. playAnimation()
 * starts the set at once or after a delay, and onAnimationEnd() either restarts it or finishes it:
 * it commits the final offset to the model, notifies the callback once and runs the end behaviors.
 * stopAnimation() and recycle() release the bitmap, and the next playAnimation() decodes it again.
 * onAnimationEnd() and dragTo() both write model.x and model.y.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.wellavo.android.animation.AnimationLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.behavior.TouchDispatcher;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.util.DeviceUtil;
import com.wellavo.android.view.host.GestureHolder;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.base.ComponentLifecycle;
import com.wellavo.android.view.component.callback.Callback;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;
import java.util.ArrayList;

public class VerticalImageComponent extends ScrollView implements Animation.AnimationListener,
        ComponentView, ComponentLifecycle, AnimationAwareComponent {
    public ComponentData model = null;
    public AnimationSet animationSet = null;

    Bitmap bitmap = null;
    ImageView imageView = null;

    private Callback controller;

    private boolean paused = false;
    private boolean finishNotified = false;
    int componentWidth = 0;
    int componentHeight = 0;
    float scaleX = 0.0F;
    float scaleY = 0.0F;
    boolean spotChecked = false;
    ComponentView spotView = null;
    boolean outSpotSent = false;
    boolean enterSpotSent = false;
    int layoutLeft = 0;
    int layoutTop = 0;
    int layoutRight = 0;
    int layoutBottom = 0;
    private float offsetX;
    private float offsetY;

    public VerticalImageComponent(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates the image view that loadImage, stopAnimation and recycle use.
     */
    public VerticalImageComponent(Context context, ComponentData data) {
        super(context);
        setData(data);
        imageView = new ImageView(context);
        addView(imageView);
    }

    @Override
    public ComponentData getData() {
        return model;
    }

    @Override
    public void setData(ComponentData data) {
        this.model = data;
    }

    @Override
    public void setListener(ComponentListener listener) {
    }

    @Override
    public void setRotation(float rotation) {
    }

    @Override
    public void setCallback(Callback controller) {
        this.controller = controller;
    }

    @Override
    public void loadImage(InputStream stream) {
    }

    /**
     * Needs layout params to be set already, because loadImage reads their width and height.
     */
    @Override
    public void load() {

        loadImage();
        if (model.hidden) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        if (DeviceUtil.getSdkVersion() > 8) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * The image view keeps the component width but takes the scaled image height, so the scroll
     * view can scroll through an image taller than the component. For example, a 400x1200 image at
     * scale 1.5 becomes 600x1800. In a component 600 by 800 pixels, that leaves 1000 pixels of
     * vertical scroll, and FIT_XY stretches the bitmap horizontally to fill the width.
     */
    public void loadImage() {
        int w = getLayoutParams().width;
        int h = getLayoutParams().height;
        componentWidth = w;
        componentHeight = h;

        int[] imageSize = BitmapLoader.getImageSize(getContext(), getData().fileName);
        if (AppConfig.separateAxisScale) {
            imageSize[0] = (int) (imageSize[0] * ScreenMetrics.scaleX);
            imageSize[1] = (int) (imageSize[1] * ScreenMetrics.scaleY);
        } else {
            imageSize[0] = (int) (imageSize[0] * ScreenMetrics.scale);
            imageSize[1] = (int) (imageSize[1] * ScreenMetrics.scale);
        }

        bitmap = BitmapLoader.load(getData().fileName, getContext(), imageSize);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setImageBitmap(bitmap);
        LayoutParams vlp = new FrameLayout.LayoutParams(w, imageSize[1]);
        imageView.setLayoutParams(vlp);
        requestLayout();

        setPadding(0, 0, 0, 0);
    }

    @Override
    public void detach() {
    }

    /**
     * Makes the view visible as soon as it finds a movement or fade-in action. Only the first
     * match is looked at, because the loop breaks there.
     */
    private void applyAnimations(ArrayList<ActionModel> animations) {
        for (ActionModel e : animations) {
            String type = e.animationType;
            if ("MOVE_LEFT".equals(type) || "MOVE_DOWN".equals(type)
                    || "MOVE_RIGHT".equals(type) || "MOVE_UP".equals(type)
                    || "ANIMATION_FADEIN".equals(type)
                    || "FLOATOUT_UP".equals(type)) {
                setVisibility(View.VISIBLE);

                if (type.equals("ANIMATION_FADEIN")
                        && getVisibility() != View.VISIBLE) {
                    clearAnimationOnEnd = true;
                }
                break;
            }
        }
    }

    private void applyLabel(String text) {

    }

    @Override
    public void refresh() {
    }

    VerticalImageTimer animationTimer = null;
    private boolean rotateOutPending = false;

    /**
     * If pause() was called, this call only clears the flag and starts nothing, so playback
     * restarts only on the next call. repeatCount is reset so each play counts repeats from zero.
     */
    @Override
    public void playAnimation() {
        repeatCount = 0;
        if (model.animations == null || paused) {
            paused = false;
        } else {
            paused = false;
            // A bitmap released by stopAnimation or recycle is decoded again here before the set
            // is built.
            if (bitmap == null) {
                loadImage();
            }
            AnimationLoader al = new AnimationLoader(model.animations);
            animationSet = al.createAnimationSet(
                    getLayoutParams().width, getLayoutParams().height,
                    ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, model.x,
                    model.y);
            setVisibility(View.VISIBLE);
            if (animationSet != null) {
                applyAnimations(model.animations);
                // Final displacement reported by the loader, which onAnimationEnd adds to the
                // model position when the animation plays once.
                offsetX = al.offsetX;
                offsetY = al.offsetY;
                // The repeat count is taken from the first action only.
                repeatTotal = Integer.valueOf(model.animations.get(0).repeat);
                for (Animation a : animationSet.getAnimations()) {
                    // Each child animation gets its own listener, while the set as a whole reports
                    // to this view's onAnimationEnd.
                    a.setAnimationListener(new VerticalImageAnimationListener(this));
                }
                animationSet.setAnimationListener(this);
                try {
                    // The view is hidden when the set ends if the first action is a rotate-out and
                    // the loader reports no Catmull-Rom path.
                    if (!al.hasCatmullRomPath()
                            && model.animations.get(0).animationType.equals("ANIMATION_ROTATEOUT")) {
                        rotateOutPending = true;

                    }
                    if (Float.valueOf(model.animations.get(0).delay) > 0) {
                        // The delay is in seconds and is converted to milliseconds, so "1.5"
                        // becomes 1500.
                        int delay = (int) (Float.valueOf(model.animations.get(0).delay) * 1000);
                        new VerticalImageTimer(this, delay,
                                100).start();
                    } else {
                        startAnimation(animationSet);
                    }
                } catch (Exception e) {
                    Log.e("ImageComponent playAnimation", "ANIMATION_SEESAW", e);
                }
            }
        }

    }

    @Override
    public void stopAnimation() {
        if (animationSet != null) {
            try {
                // The listener is removed before cancel, so cancelling does not run this class's
                // end handling and its behaviors.
                animationSet.setAnimationListener(null);
                if (!animationSet.hasEnded()) {
                    animationSet.cancel();
                    animationSet.reset();
                    this.clearAnimation();
                }
                // The view and the field let go of the recycled bitmap, so a later playAnimation
                // loads it again.
                if (bitmap != null) {
                    imageView.setImageBitmap(null);
                    bitmap.recycle();
                    bitmap = null;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void hide() {
        // BEHAVIOR_ON_HIDE runs on every call, even when the view is already gone.
        clearAnimation();
        setVisibility(View.GONE);
        BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_HIDE");
    }

    @Override
    public void show() {
        // BEHAVIOR_ON_SHOW runs only when the view actually changes to visible.
        if (this.getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_SHOW");
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
    }

    @Override
    public void recycle() {
        imageView.setImageBitmap(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Expects setCallback to have been called. finishNotified is never reset in this class, so
     * tick runs at most once per instance, and this method shares that limit with onAnimationEnd.
     */
    @Override
    public void onAnimationFinished() {
        if (!finishNotified) {
            controller.tick();
            finishNotified = true;
        }

    }

    private int repeatCount = 0;
    private int repeatTotal = 0;
    private boolean clearAnimationOnEnd = false;

    @Override
    public void onAnimationEnd(Animation animation) {
        // With a repeat total of zero, the timer is restarted and none of the end handling or
        // behaviors run.
        if (repeatTotal == 0) {

            animationTimer = new VerticalImageTimer(this, 0, 100);
            animationTimer.start();
        } else {
            if (repeatTotal == 1) {
                if (offsetX != 0 || offsetY != 0) {

                    // Replaces the finished set with a zero translation before the view is laid
                    // out at its moved position.
                    setAnimation(new TranslateAnimation(0, 0, 0, 0));

                    float w = getLayoutParams().width;
                    float h = getLayoutParams().height;

                    // For example, with model.x 100, offsetX 50 and width 200, the view is laid
                    // out from 150 to 350 and model.x becomes 150.
                    float newL = model.x + offsetX;
                    float newT = model.y + offsetY;
                    float newR = w + (model.x + offsetX);
                    float newB = h + (model.y + offsetY);

                    model.x = (int) newL;
                    model.y = (int) newT;

                    layout((int) newL, (int) newT, (int) newR, (int) newB);
                }
            } else {
                // With a repeat total of 3, the timer is restarted at counts 0, 1 and 2. The
                // fourth end reaches count 3 and falls through to the finishing steps below.
                if (repeatCount < repeatTotal) {
                    repeatCount++;
                    animationTimer = new VerticalImageTimer(this, 0, 100);
                    animationTimer.start();
                    return;
                }
            }

            if (rotateOutPending)
                setVisibility(GONE);
            // Notifies the callback only when the model asks for it, and only once, shared with
            // onAnimationFinished.
            if (getData().notifyOnEnd) {
                try {
                    if (!finishNotified) {
                        controller.tick();
                        finishNotified = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (clearAnimationOnEnd) {
                clearAnimation();
            }
            BookController.getInstance().runBehaviors(model,
                    "BEHAVIOR_ON_ANIMATION_END");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        BookController.getInstance().runBehaviors(model,
                "BEHAVIOR_ON_ANIMATION_PLAY");
    }

    int lastRawX;
    int lastRawY;

    /**
     * Every event is consumed. It goes either to the touch dispatcher or to the shared gesture
     * detector, then to the scroll view so scrolling still works.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!AppConfig.useGestureDetector) {
            TouchDispatcher.getInstance().handleTouch(event);

        } else {
            GestureHolder.getInstance().detector.onTouchEvent(event);

        }
        super.onTouchEvent(event);
        return true;
    }

    private boolean shouldHandleTouch(MotionEvent event) {
        return true;
    }

    private void runBehavior(MotionEvent e) {
        // The spot target is looked up until one is found. When several spot behaviors exist, the
        // last one's value wins. If none is found, the search repeats on every call.
        if (!spotChecked) {
            try {
                if (model.actions != null && model.actions.size() != 0) {
                    for (Behavior b : model.actions) {
                        if (b.name.equals("BEHAVIOR_ON_OUT_SPOT")
                                || b.name.equals("BEHAVIOR_ON_ENTER_SPOT")) {
                            spotView = BookController.getInstance().getCurrentPage().findComponent(b.value);
                            spotChecked = true;
                        }
                    }
                }
            } catch (Exception ee) {
                Logger.error("Container", "runBehavior", ee.toString());
            }
        }
        if (spotView != null && spotChecked) {
            int aleft = this.getLeft();
            int atop = this.getTop();
            int aright = this.getRight();
            int abottom = this.getBottom();
            Rect r1 = new Rect(aleft, atop, aright, abottom);
            // The target's bounds come from its model position plus its layout size, while this
            // view's bounds come from its current layout.
            int bleft = spotView.getData().x;
            int btop = spotView.getData().y;
            int bright = spotView.getData().x
                    + ((View) spotView).getLayoutParams().width;
            int bbottom = spotView.getData().y
                    + ((View) spotView).getLayoutParams().height;
            Rect r2 = new Rect(bleft, btop, bright, bbottom);

            // For example, a target at (0,0) of size 300x300 contains a view spanning 100..200 on
            // both axes, so the enter behavior fires. The two flags make each behavior fire once
            // per change between inside and outside.
            if (r2.contains(r1)) {
                outSpotSent = false;
                if (!enterSpotSent) {
                    BookController.getInstance().runBehaviors(model,
                            "BEHAVIOR_ON_ENTER_SPOT");
                    enterSpotSent = true;
                }
            } else {
                enterSpotSent = false;
                if (!outSpotSent) {
                    BookController.getInstance().runBehaviors(model,
                            "BEHAVIOR_ON_OUT_SPOT");
                    outSpotSent = true;
                }
            }
        }
        // Snap-back moves the view to the stored layout bounds and writes the stored origin back
        // into the model.
        if (model.snapBack) {
            bringToFront();
            this.layout(layoutLeft, layoutTop, layoutRight,
                    layoutBottom);
            model.x = originalLeft;
            model.y = originalTop;
        }

    }

    int originalLeft = 0;
    int originalTop = 0;

    /**
     * Expects lastRawX and lastRawY to hold the previous event's raw position, because the move is
     * the difference from them.
     */
    private void dragTo(MotionEvent e) {
        int dx = (int) e.getRawX() - lastRawX;
        int dy = (int) e.getRawY() - lastRawY;

        int left = getLeft() + dx;
        int top = getTop() + dy;
        int right = dx + getRight();
        int bottom = dy + getBottom();

        // Keep the moved bounds inside the screen
        if (left < 0) {
            left = 0;
            right = left + getWidth();
        }
        if (right > ScreenMetrics.screenWidth) {
            right = ScreenMetrics.screenWidth;
            left = right - this.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top + getHeight();
        }
        if (bottom > ScreenMetrics.screenHeight) {
            bottom = ScreenMetrics.screenHeight;
            top = bottom - this.getHeight();
        }

        layout(left, top, right, bottom);
        lastRawX = (int) e.getRawX();
        lastRawY = (int) e.getRawY();

        // The model keeps the dragged position, so later layout and animation start from it.
        model.x = left;
        model.y = top;
    }

}
