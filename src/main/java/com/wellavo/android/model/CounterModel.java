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
    /** text colour ("0xRRGGBB" or "r;g;b") and size of the number */
    public String textColor;
    public String fontSize;
    /** the number stays within minNumber..maxNumber */
    public int minNumber;
    public int maxNumber;
    /** "global": the number is shared by all counters of the book */
    public String scope;
}
