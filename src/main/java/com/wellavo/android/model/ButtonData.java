package com.wellavo.android.model;

/**
 * A navigation button of the reader's overlay; position and size in page units.
 */
public class ButtonData {
    public static final String TYPE_GALLERY = "gallery";
    public static final String TYPE_HOME = "home";
    public static final String TYPE_LEFT = "left";
    public static final String TYPE_RIGHT = "right";
    /** the same buttons for the pages of the other orientation */
    public static final String TYPE_GALLERY_ALT = "gallery_alt";
    public static final String TYPE_HOME_ALT = "home_alt";
    public static final String TYPE_LEFT_ALT = "left_alt";
    public static final String TYPE_RIGHT_ALT = "right_alt";

    /**
     * PageLoader sets these private fields by name through reflection, so renaming one changes the
     * book.xml attribute it reads.
     */
    private String type;
    /**
     * True unless the book sets enabled to false.
     */
    private boolean enabled = true;
    /** book resource paths of the button's images; empty for the app's own drawable */
    private String normalImage;
    private String pressedImage;
    /**
     * Page units. A decimal value in the book is cut to an int.
     */
    private int left;
    private int top;
    private int width;
    private int height;

    public String getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getNormalImage() {
        return normalImage;
    }

    public String getPressedImage() {
        return pressedImage;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
