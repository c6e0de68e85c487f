/*
 * A component carrying a link's title and URL, both private with plain accessors and null until
 * set.
 */
package com.wellavo.android.model;

public class LinkComponent extends ComponentData {
    private String title;
    private String url;

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
