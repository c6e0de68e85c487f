/*
 * An abstract action that subclasses apply to a given view.
 */
package com.wellavo.android.animation;

import android.view.View;

public abstract class ViewAction {

	public abstract void apply(View view);

}
