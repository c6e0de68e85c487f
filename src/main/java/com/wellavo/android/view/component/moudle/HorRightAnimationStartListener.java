/*
 * Listens to an animation on the horizontal component. As it starts, the label row is hidden and
 * the button row shown; when it ends, only the animating flag is cleared.
 */
package com.wellavo.android.view.component.moudle;

import android.view.View;
import android.view.animation.Animation;

class HorRightAnimationStartListener implements Animation.AnimationListener
{
    final WellavoHorRightUIComponent component;

    HorRightAnimationStartListener(WellavoHorRightUIComponent component)
    {
        this.component = component;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    	this.component.animating = false;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    	// Swapping here, before any frame runs, means the buttons are visible while they animate.
    	this.component.labelLayout.setVisibility(View.INVISIBLE);
    	this.component.buttonLayout.setVisibility(View.VISIBLE);
    }
}
