package com.wellavo.android.model;

/**
 * Nothing is initialised here, so every getter returns null until its setter runs. The values are
 * stored exactly as given.
 */
public class PdfModel extends ComponentData {
    private String title;
    private String description;
    private String imageUrl;
    private String thumbUrl;
    private String linkUrl;
    private String iconUrl;
    /** the pdf file in the book */
    private String fileName;
    /** the page to open, 1-based */
    private String pageNumber;

    public PdfModel() {
    }


    public void setTitle(String s)
    {
        title = s;
    }

    public void setDescription(String s)
    {
        description = s;
    }

    public void setImageUrl(String s)
    {
        imageUrl = s;
    }

    public void setThumbUrl(String s)
    {
        thumbUrl = s;
    }

    public void setLinkUrl(String s)
    {
        linkUrl = s;
    }

    public void setIconUrl(String s)
    {
        iconUrl = s;
    }

    public String getTitle()
    {
    return title;
    }

    public String getDescription()
        {
        return description;
    }

    public String getImageUrl()
        {
        return imageUrl;
    }

    public String getThumbUrl()
        {
        return thumbUrl;
    }

    public String getLinkUrl()
        {
        return linkUrl;
    }

    public String getIconUrl()
        {
        return iconUrl;
    }


    public String getFileName() {
        return fileName;
    }

    public String getPageNumber() {
        return pageNumber;
    }
}
