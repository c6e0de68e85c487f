/*
 * Describes one page: key, URL, type, title, size and flags, its component list, a layout
 * ComponentSpec, component groups and a children list. The constructor makes the page enabled, not
 * cached and not loaded, with empty content and empty components, layout and groups. children is
 * created lazily on the first getChildren call. getContent may read the book data held by the
 * BookController singleton.
 */
package com.wellavo.android.model;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.util.StringUtil;
import java.util.ArrayList;

public class PageData {
    private String key;
    private String url;

    private String type;
    /**
     * enabled and loaded are public fields with no accessors, so they are read and written
     * directly.
     */
    public boolean enabled;
    private boolean cached;
    private String content;
    private String title;
    public boolean loaded;
    private float width;
    private float height;
    /**
     * visible starts false, so isVisible returns false until setVisible(true) is called.
     */
    private boolean visible;
    private String parentKey;

    private ArrayList components;
    private ComponentSpec layout;
    private ArrayList children;
    private ComponentGroups groups;

    public PageData() {
        enabled = true;
        cached = false;
        content = "";
        loaded = false;
        components = new ArrayList();
        layout = new ComponentSpec();
        groups = new ComponentGroups();
    }

    public boolean isCached() {
        return cached;
    }


    public void setContent(String content)
    {
        this.content = content;
    }

    public void setComponents(ArrayList components) {
        this.components = components;
    }

    public void setCached(boolean cached)
    {
        this.cached = cached;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setLayout(ComponentSpec layout)
    {
        this.layout = layout;
    }

    public void setGroups(ComponentGroups groups)
    {
        this.groups = groups;
    }

    public void setChildren(ArrayList children)
    {
        this.children = children;
    }

    public float getWidth()
    {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getHeight()
    {
        return height;

    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setParentKey(String parentKey)
    {
        this.parentKey = parentKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVisible()
    {
        return visible;

    }
    public ArrayList getComponents()
    {
        return components;
    }

    public ComponentSpec getLayout()
    {
        return layout;
    }

    public String getKey() {
        return key;
    }

    /**
     * Creates the children list on the first call if none is set, so callers never get null, even
     * after setChildren(null).
     */
    public ArrayList getChildren()
    {
        if (children == null)
            children = new ArrayList();
        return children;
    }

    public ComponentGroups getGroups()
    {
        return groups;
    }

    public String getType()
    {
        return type;
    }

    public String getParentKey()
    {
        return parentKey;
    }

    public String getTitle() {
        return title;
    }

    public String getContent()
    {
        // Falls back to the book's entry for this page's key when no content is set
        if (StringUtil.isEmpty(content)) {
            // The looked-up value is stored back into content, so later calls skip the lookup.
            // When no entry matches, getEntryValue returns "" and the lookup repeats on the next
            // call. BookController must hold book data whenever content counts as empty.
            content = BookController.getInstance().getBookData().getEntryValue(key);
        }
        return content;
    }
}
