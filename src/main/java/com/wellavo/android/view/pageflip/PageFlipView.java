/*
 * Turns a page by sliding horizontally: an incoming animation starts a screen width off to one
 * side while this view slides out the other way. The incoming motion goes either to the parent
 * layout or to the activity's shared flip view, which then shows the back bitmap, depending on
 * animateParent. A PageFlipListener on the incoming animation handles its events, and exceptions
 * are printed and then lead to BookController.startPlay.
 */
package com.wellavo.android.view.pageflip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;

public class PageFlipView extends AbstractPageFlipView {
    PageFlipListener2 listener;
    int index = 0;
    Animation flipAnimation = null;
    Context context;
    View pageView;

    public PageFlipView(Context context) {
        super(context);
        this.context = context;
        this.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void flip(int SlideDirection, int pageDirection, final PageFlipListener2 listener) {
        this.listener = listener;
        try {
            if (this.pageBitmap == null) {
                // Unlike the vertical view, a missing page bitmap returns without resuming
                // playback.
                return;
            } else {
                if (SlideDirection < pageDirection) {
                    // With a screen width of 720 and SlideDirection below pageDirection, the new
                    // page comes in from x 720 to 0 while this view leaves from 0 to -720, so both
                    // move left.
                    flipAnimation = new TranslateAnimation(ScreenMetrics.screenWidth, 0, 0, 0);

                } else {
                    flipAnimation = new TranslateAnimation(ScreenMetrics.screenWidth * -1, 0, 0, 0);
                }

                this.parentLayout.setAnimation(flipAnimation);
                pageView = BookController.getInstance().activity.flipView;
                // The shared flip view is resized to the full screen and any animations left on it
                // or on the parent are cleared, so only this flip's animation is attached.
                pageView.getLayoutParams().width = ScreenMetrics.screenWidth;
                pageView.getLayoutParams().height = ScreenMetrics.screenHeight;
                pageView.setAnimation(null);
                this.parentLayout.setAnimation(null);
                flipAnimation.setDuration(AppConfig.animationDuration);

                flipAnimation.setRepeatCount(0);

                flipAnimation.setStartOffset(0);
                flipAnimation.initialize(1, 1, 5, 5);

                if (this.animateParent) {
                    parentLayout.setAnimation(flipAnimation);
                } else {
                    // The shared flip view shows the back bitmap and is raised to the front so the
                    // incoming slide is visible over the other views.
                    BitmapDrawable bmDrawable = new BitmapDrawable(this.backBitmap);
                    pageView.setBackgroundDrawable(bmDrawable);
                    pageView.bringToFront();

                    pageView.setAnimation(flipAnimation);
                }

                Animation outAnimation;
                if (SlideDirection < pageDirection) {
                    outAnimation = new TranslateAnimation(0, ScreenMetrics.screenWidth * -1, 0, 0);
                } else {
                    outAnimation = new TranslateAnimation(0, ScreenMetrics.screenWidth, 0, 0);
                }

                outAnimation.setDuration(AppConfig.animationDuration);

                outAnimation.setRepeatCount(0);
                outAnimation.setStartOffset(0);
                outAnimation.initialize(1, 1, 5, 5);
                this.setAnimation(outAnimation);

                // The listener goes on the incoming animation, so the flip view's listener handles
                // the events of that animation.
                flipAnimation.setAnimationListener(new PageFlipListener(this));

                outAnimation.startNow();
                flipAnimation.startNow();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            BookController.getInstance().startPlay();
        }
    }

    @Override
    public void reset() {
        this.setVisibility(View.GONE);
    }

}
