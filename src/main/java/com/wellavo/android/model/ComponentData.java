package com.wellavo.android.model;

import java.util.ArrayList;

/**
 * Fields are public, so the accessors enforce nothing. Visible and clickable start false, alpha
 * and scale start 0, and children and actions stay null until set.
 */
public class ComponentData {
    public String data;
    public double rotation;
    public boolean clickable;
    public double scale;
    public boolean visible;
    public boolean selected;
    public String type;
    public String name;
    public String label;
    public float alpha;
    public ArrayList children;
    public String id;
    public int layer;
    public String tag;
    public boolean hidden;
    public boolean locked;
    public boolean initialized;
    public boolean enabled;
    public boolean autoplay;
    public float width;
    public float height;
    public int order;
    public boolean touchable;
    public ArrayList actions;

    public ComponentData() {
        // These match Java's defaults and are written out only to make the starting state
        // explicit.
        initialized = false;
        selected = false;
    }

    public String getId() {
        return id;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getAlpha() {
        return alpha;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public ArrayList getChildren() {
        return children;
    }

    public String getLabel() {
        return label;
    }

    public boolean isClickable() {
        return clickable;
    }

    public String getData() {
        return data;
    }

    public double getRotation() {
        return rotation;
    }

    public double getScale() {
        return scale;
    }

    public void setAlpha(float f) {
        alpha = f;
    }

    public void setVisible(boolean flag)
    {
        visible = flag;
    }

    public void setId(String s)
    {
        id = s;
    }

    public void setChildren(ArrayList arraylist)
    {
        children = arraylist;
    }

    public void setClickable(boolean flag)
    {
        clickable = flag;
    }

    public void setType(String s)
    {
        type = s;
    }

    public void setName(String s)
    {
        name = s;
    }

    public void setRotation(double d) {
        rotation = d;
    }

    public void setScale(double d) {
        scale = d;
    }

    public void setData(String s) {
        data = s;
    }

    public void setLabel(String s) {
        label = s;
    }

    /**
     * Compares against one exact, fully qualified type string. Throws NullPointerException if type
     * was never set.
     */
    public boolean isLocalVideo()
    {
        return getType().equals("com.wellavo.flex.components.objects.wellavoVideo::WellavoLocalVideoComponent");
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean flag) {
        selected = flag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String s) {
        tag = s;
    }
}
