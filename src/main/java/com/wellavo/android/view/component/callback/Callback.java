package com.wellavo.android.view.component.callback;

/**
 * Told once when a component has finished playing; the page that holds it implements it.
 */
public interface Callback {

	public void tick();
}
