/*
 * A PDF component with a title, a description and four URLs, each with a setter and a getter, plus
 * a file name and a page number that can only be read.
 */
package com.wellavo.android.model;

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


    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setThumbUrl(String thumbUrl)
    {
        this.thumbUrl = thumbUrl;
    }

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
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


    /**
     * Returns PdfModel's own private fileName, which hides the inherited public field. setFilePath
     * writes the inherited one, so its value does not show here.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * The page number is returned as the stored string; nothing here parses it or checks that it
     * is positive.
     */
    public String getPageNumber() {
        return pageNumber;
    }
}
