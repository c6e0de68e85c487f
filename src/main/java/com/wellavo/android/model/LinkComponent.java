package com.wellavo.android.model;

/**
 * Title and url start null and are never defaulted.
 */
public class LinkComponent extends ComponentData {
    private String title;
    private String url;

    public void setTitle(String s)
    {
        title = s;
    }

    public void setUrl(String s)
    {
        url = s;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
