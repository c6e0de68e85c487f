/*
 * When the animation it listens to ends, this clears the vertical component's animating flag,
 * hides the button row and shows the label row again.
 */
package com.wellavo.android.view.component.moudle;

import android.view.View;
import android.view.animation.Animation;

class VerBottomAnimationEndListener implements Animation.AnimationListener
{
    final WellavoVerBottomUIComponent component;

    VerBottomAnimationEndListener(WellavoVerBottomUIComponent component)
    {
        this.component = component;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    	this.component.animating = false;
		// Hiding only at the end keeps the buttons visible while they animate out.
		this.component.buttonLayout.setVisibility(View.INVISIBLE);
		this.component.labelLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
