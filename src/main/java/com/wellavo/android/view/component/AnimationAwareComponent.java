package com.wellavo.android.view.component;

import com.wellavo.android.view.component.callback.Callback;

/**
 * Android控件接口
 */
public interface AnimationAwareComponent {

	/**
	 * Components that collect behavior callbacks and can drop them all.
	 */
	public void addBehavior(Callback behavior);

	public void clearBehaviors();

}
