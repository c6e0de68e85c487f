/*
 * Reports an ImageComponent's animation life cycle to the component's actions. Start shows the
 * view and fires the play event, and end fires the end event. Both events are tagged with the
 * fixed index given at construction.
 */
package com.wellavo.android.view.component;

import android.view.View;
import android.view.animation.Animation;

import com.wellavo.android.view.component.factory.ComponentFactory;

class PlayListener implements Animation.AnimationListener {

	final ImageComponent component;
	private final int index;

	PlayListener(ImageComponent component, int index) {
		this.component = component;
		// The index is supplied rather than looked up, so one listener serves one animation slot;
		// it is sent as a decimal string, so 2 becomes "2".
		this.index = index;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		// 开始出现对象
		component.setVisibility(View.VISIBLE);
		ComponentFactory.dispatchEvent(component.componentData.actions, index + "", "BEHAVIOR_ON_ANIMATION_PLAY_AT");
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		ComponentFactory.dispatchEvent(component.componentData.actions, index + "", "BEHAVIOR_ON_ANIMATION_END_AT");
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
}
