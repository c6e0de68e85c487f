/*
 * One book entry: a key matched by BookData.getEntryValue, the value it returns, a label, a note,
 * a tag and a page range.
 */
package com.wellavo.android.model;

public class PageLink {
    public String key;
    public String value;
    public String label;
    /**
     * note, startPage and endPage have no accessors and are used through the public fields.
     */
    public String note;
    public String tag;
    /** the first and last page number of the entry's range */
    public String startPage;
    public String endPage;

    public String getValue() {
        return value;
    }
    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setKey(String key)
    {
        this.key = key;
    }
}
