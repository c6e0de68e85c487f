package com.wellavo.android.view.component.callback;

/**
 * Single hook that the driving code calls once per tick.
 */
public interface Callback {

	public void tick();
}
