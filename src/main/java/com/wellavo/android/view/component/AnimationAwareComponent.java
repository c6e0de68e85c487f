package com.wellavo.android.view.component;

import com.wellavo.android.view.component.callback.Callback;

/**
 * Android控件接口
 */
public interface AnimationAwareComponent {

	/**
	 * The callback told when the component has finished playing (the page).
	 */
	public void setCallback(Callback callback);

	/**
	 * Told by AnimationSequencer when the component's animations have played to their end.
	 */
	public void onAnimationFinished();

}
