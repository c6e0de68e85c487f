package com.wellavo.android.model;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.util.StringUtil;
import java.util.ArrayList;

/**
 * A new page starts enabled, uncached, unloaded and invisible, with a width and height of 0.
 */
public class PageData {
    private String key;
    private String url;

    private String type;
    public boolean enabled;
    private boolean cached;
    private String content;
    private String title;
    public boolean loaded;
    private float width;
    private float height;
    private boolean visible;
    private String parentKey;

    private ArrayList components;
    private ComponentSpec layout;
    private ArrayList children;
    private ComponentGroups groups;

    /**
     * Layout and groups are created up front. Children are left null and created on first access
     * through getChildren.
     */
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

    public void setComponents(ArrayList arraylist) {
        components = arraylist;
    }

    public void setCached(boolean flag)
    {
        cached = flag;
    }

    public void setVisible(boolean flag) {
        visible = flag;
    }

    public void setWidth(float f)
    {
        width = f;
    }

    public void setHeight(float f) {
        height = f;
    }

    public void setLayout(ComponentSpec componentspec)
    {
        layout = componentspec;
    }

    public void setGroups(ComponentGroups componentgroups)
    {
        groups = componentgroups;
    }

    public void setChildren(ArrayList arraylist)
    {
        children = arraylist;
    }

    public float getWidth()
    {
        return width;
    }

    public void setTitle(String s) {
        title = s;
    }

    public float getHeight()
    {
        return height;

    }

    public void setKey(String s)
    {
        key = s;
    }

    public void setType(String s)
    {
        type = s;
    }

    public void setParentKey(String s)
    {
        parentKey = s;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String s) {
        url = s;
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
     * Never returns null. A setChildren(null) is replaced by an empty list on the next read.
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
            // The looked-up value is stored in content, so later calls skip the lookup. If the
            // lookup also returns empty, it runs again on the next call.
            content = BookController.getInstance().getBookData().getEntryValue(key);
        }
        return content;
    }
}
