/*
 * Turns a page by sliding vertically: the parent layout slides in from one screen edge while this
 * view slides out toward the other, both over AppConfig.animationDuration. A VerticleFlipListener
 * on the incoming animation handles its events. A missing page bitmap or any exception calls
 * BookController.startPlay instead of animating.
 */
package com.wellavo.android.view.pageflip;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;

public class PageFlipVerticleView extends AbstractPageFlipView {
    PageFlipListener2 listener;
    int index = 0;
    Animation flipAnimation = null;
    Context context;

    /**
     * @param context
     */
    public PageFlipVerticleView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void flip(int SlideDirection, int pageDirection, final PageFlipListener2 listener) {
        this.listener = listener;
        try {
            // Without a page bitmap there is nothing to animate, so playback resumes straight
            // away.
            if (pageBitmap == null) {
                BookController.getInstance().startPlay();
                return;
            } else {
                // With a screen height of 1280 and SlideDirection below pageDirection, the parent
                // comes in from y 1280 to 0 while this view leaves from 0 to -1280, so both move
                // up.
                if (SlideDirection < pageDirection) {
                    flipAnimation = new TranslateAnimation(0, 0, ScreenMetrics.screenHeight, 0);
                } else {
                    flipAnimation = new TranslateAnimation(0, 0, ScreenMetrics.screenHeight * -1, 0);
                }
                // The parent layout carries the incoming slide, while this view, which holds the
                // old page, carries the outgoing one.
                this.parentLayout.setAnimation(flipAnimation);

                flipAnimation.setDuration(AppConfig.animationDuration);
                flipAnimation.setRepeatCount(0);
                flipAnimation.setStartOffset(0);
                flipAnimation.initialize(1, 1, 5, 5);

                Animation outAnimation;
                if (SlideDirection > pageDirection) {
                    outAnimation = new TranslateAnimation(0, 0, 0, ScreenMetrics.screenHeight);
                } else {
                    outAnimation = new TranslateAnimation(0, 0, 0, ScreenMetrics.screenHeight * -1);
                }

                outAnimation.setDuration(AppConfig.animationDuration);

                outAnimation.setRepeatCount(0);
                outAnimation.setStartOffset(0);
                outAnimation.initialize(1, 1, 5, 5);
                this.setAnimation(outAnimation);

                if (pageBitmap == null) {
                    this.reset();
                    BookController.getInstance().startPlay();
                } else {
                    flipAnimation.setAnimationListener(new VerticleFlipListener(this));

                    // The outgoing animation is started just before the incoming one, so the two
                    // run side by side.
                    outAnimation.startNow();

                    flipAnimation.startNow();

                }
            }

        } catch (Exception ex) {
            // Any failure while building or starting the animations falls back to resuming
            // playback.
            BookController.getInstance().startPlay();
        }
    }

    @Override
    public void reset() {
        this.setVisibility(View.GONE);
        this.setBackgroundColor(Color.TRANSPARENT);
    }
}
