/*
 * Describes how one component sits on a page: position, scale, alpha, z-order and flags, plus
 * size, rotation and authoring settings that are passed on. It owns a ComponentData and two lists,
 * keyframes and events. The constructor creates all three empty, so their getters return non-null
 * until a setter replaces them with null. entity and the settings objects start null.
 */
package com.wellavo.android.model;

import java.util.ArrayList;

public class ComponentSpec {
    public String id;
    public String parentId;
    public int zIndex;
    public int layer;
    public float x;
    public float y;
    public float scaleX;
    public float scaleY;
    public float alpha;
    public boolean visible;
    public boolean pinned;
    public boolean locked;
    public boolean flipped;
    public boolean hidden;
    public boolean dirty;
    public ComponentData component;
    public ArrayList keyframes;
    public ArrayList events;
    /** the authoring entity the component is built from */
    public ComponentData entity;
    /** size in page units, and rotation in degrees */
    public float width;
    public float height;
    public float rotation;
    /** further settings of the authoring tool, handed on to the component as given */
    public Object options;
    public Object style;
    public Object extras;
    public Object attributes;
    public Object properties;
    public Object settings;
    public Object params;

    public ComponentSpec() {
        // dirty starts false, and no method of this class changes it.
        dirty = false;
        // The component starts as a blank ComponentData, separate from entity, which has no setter
        // and stays null until the field is assigned directly.
        component = new ComponentData();
        keyframes = new ArrayList();
        events = new ArrayList();
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId() {
        return id;
    }


    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setPinned(boolean pinned)
    {
        this.pinned = pinned;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getParentId() {
        return parentId;
    }

    public float getAlpha() {
        return alpha;
    }

    public ComponentData getComponent() {
        return component;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * Keeps the caller's list itself, so later edits by the caller show through getKeyframes.
     */
    public void setKeyframes(ArrayList keyframes)
    {
        this.keyframes = keyframes;
    }

    public void setComponent(ComponentData component)
    {
        this.component = component;
    }

    public void setEvents(ArrayList events)
    {
        this.events = events;
    }

    public ArrayList getKeyframes() {
        return keyframes;
    }

    public ArrayList getEvents() {
        return events;
    }

    public ComponentData getEntity() {
        return entity;
    }

    /**
     * width, height and rotation have no setters here; they return whatever was last assigned to
     * the fields, 0 by default.
     */
    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * style and params come back as the untyped Object they were stored as, so callers must cast
     * to the type they expect.
     */
    public Object getStyle() {
        return style;
    }

    public Object getParams() {
        return params;
    }
}
