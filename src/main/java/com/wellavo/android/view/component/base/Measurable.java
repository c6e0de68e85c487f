/*
 * Contract for something with a float width and height that can update itself.
 */
package com.wellavo.android.view.component.base;

public interface Measurable {

    public float getWidth();

    public float getHeight();

    public void update();
}
