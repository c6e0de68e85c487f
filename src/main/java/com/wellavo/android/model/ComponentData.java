package com.wellavo.android.model;

import java.util.ArrayList;

/**
 * Fields are public, so the accessors enforce nothing. Visible and clickable start false, alpha
 * and scale start 0, and children and actions stay null until set.
 */
public class ComponentData {
    public String data;
    public float rotation;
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
    /** the component's behaviors (Behavior), run on its events */
    public ArrayList<Behavior> actions;
    /** position on the page in px, set by ComponentFactory */
    public int x;
    public int y;
    /** the component's animation steps */
    public ArrayList<ActionModel> animations = new ArrayList<ActionModel>();
    /** wait before the animations start (ms) and how often they repeat */
    public int animationDelay;
    public int animationRepeat;
    /** the book resource the component shows (image, swf, audio file, ...) */
    public String fileName;
    /** the frames of an animated image */
    public ArrayList<String> framePaths = new ArrayList<String>();
    /** the id or text a template's behaviors act on */
    public String behaviorTarget;
    /** built by a module (template) rather than from a plain component */
    public boolean uiComponent;
    /** the user may drag it; snapBack sends it back where it started when let go */
    public boolean draggable;
    public boolean snapBack;
    /** the page is told when its animations end */
    public boolean notifyOnEnd;
    /** an audio component that plays the book's background music */
    public boolean background;
    /** the authoring class of the component, e.g. "...::WellavoLocalImageComponent" */
    public String className;
    /** the image kind of an image component ("text_hor_image", "text_ver_image", ...) */
    public String imageType;
    public boolean zoomable;
    /** the authoring entity the component was built from */
    public ComponentData entity;
    /** size on the page before rotation, in page units */
    public float originalWidth;
    public float originalHeight;
    /** further settings of the authoring tool, kept as given */
    public Object options;
    public Object style;
    public Object extras;
    public Object attributes;
    public Object properties;
    public Object settings;
    public Object params;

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

    public String getClassName() {
        return className;
    }

    public String getImageType() {
        return imageType;
    }

    public ArrayList<String> getFramePaths() {
        return framePaths;
    }

    public void setAnimations(ArrayList animations) {
        this.animations = animations;
    }

    public void setFilePath(String filePath) {
        fileName = filePath;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public double getRotation() {
        return rotation;
    }

    public double getScale() {
        return scale;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setChildren(ArrayList children)
    {
        this.children = children;
    }

    public void setClickable(boolean clickable)
    {
        this.clickable = clickable;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setRotation(double d) {
        rotation = (float) d;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
