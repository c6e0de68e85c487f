/*
 * Holds a book's layout settings: edge offsets, size, margin, padding, gravity and alignment as
 * strings, plus background audio, start page, start delay, opacity and a unit. Only some fields
 * have accessors. top, alignment, audio, startPage and zIndex are read and written as public
 * fields.
 */
package com.wellavo.android.model;

public class LayoutInfo {
    public String top;
    public String left;
    public String right;
    public String bottom;
    public String width;
    public String height;
    public String margin;
    public String alignment;
    public String gravity;
    public String padding;
    /** the book's background music, a book resource */
    public String audio;
    /** the page the book opens on */
    public String startPage;
    /** how long the start screen stays, in seconds; 0 means the default */
    private double startDelay;

    /**
     * opacity has no range check, so setOpacity stores any value given.
     */
    private double opacity;
    private String unit;
    public int zIndex;
    /**
     * Returns the start delay in seconds as last set, or 0 if it was never set.
     */
    public double getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(double startDelay) {
        this.startDelay = startDelay;
    }

    /**
     * The defaults are an empty unit, zIndex -1 and alignment "top". Every other string starts
     * null, and startDelay and opacity start at 0.
     */
    public LayoutInfo() {
        unit = "";
        zIndex = -1;
        alignment = "top";
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getBottom() {
        return bottom;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getMargin() {
        return margin;
    }

    public String getPadding() {
        return padding;
    }

    public String getGravity() {
        return gravity;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public double getOpacity() {
        return opacity;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

}
