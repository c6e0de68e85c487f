/*
 * Holds a book's page name, its key/value entries, its layout and several item lists. The
 * constructor fills all four lists and the layout with empty objects, so getters return non-null
 * until a setter passes null. getEntryValue looks up an entry's value by key with a linear scan of
 * the entries.
 */
package com.wellavo.android.model;

import java.util.ArrayList;
import java.util.Iterator;

public class BookData {
    private String pageName;
    private ArrayList entries;
    private LayoutInfo layout;
    private ArrayList extras;
    private ArrayList pageItems;
    private ArrayList thumbnails;
    /** the book's id; the bookmarks of a book are kept under it */
    private String id;

    public BookData() {
        pageItems = new ArrayList();
        thumbnails = new ArrayList();
        entries = new ArrayList();
        layout = new LayoutInfo();
        extras = new ArrayList();

    }

    public void setLayout(LayoutInfo layout)
    {
        this.layout = layout;
    }

    public String getId() {
        return id;
    }

    public LayoutInfo getLayout()
    {
        return layout;
    }

    public void setPageName(String pageName)
    {
        this.pageName = pageName;
    }

    public void setPageItems(ArrayList pageItems)
    {
        this.pageItems = pageItems;
    }

    /**
     * Returns the value of the first entry whose key equals s, or an empty string if none matches;
     * e.g. entries keyed "a" and "b" with s = "b" return the second entry's value.
     */
    public String getEntryValue(String s) {
        Iterator i = entries.iterator();
        for ( ; i.hasNext();)
        {
            // Each entry must be a PageLink with a non-null key, or the cast or the equals call
            // throws.
            PageLink info = (PageLink)i.next();
            if (info.key.equals(s))
                return info.value;
        }
        return "";
    }

    public ArrayList getPageItems()
    {
        return pageItems;
    }

    public void setThumbnails(ArrayList thumbnails)
    {
        this.thumbnails = thumbnails;
    }

    public String getPageName()
    {
        return pageName;
    }


    public void setEntries(ArrayList entries)
    {
        this.entries = entries;
    }

    public ArrayList getThumbnails()
    {
        return thumbnails;
    }
    public void setExtras(ArrayList extras)
    {
        this.extras = extras;
    }

    public ArrayList getEntries()
    {
        return entries;
    }

    public ArrayList getExtras()
    {
        return extras;
    }

}
