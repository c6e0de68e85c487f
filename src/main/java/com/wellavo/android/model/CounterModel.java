package com.wellavo.android.model;

/**
 * The inherited width and height are floats. width3 and height3 are separate int fields.
 */
public class CounterModel extends ComponentData {
    public String caption;
    public String tooltip;
    public String subtitle;
    public int width3;
    public int height3;
}
