package com.wellavo.android.model;

import java.util.ArrayList;

/**
 * Every style value is kept as a raw string and is not parsed or validated here. Padding here is
 * separate from LayoutInfo's padding.
 */
public class StyledComponent extends ComponentData {
    private String fontName;
    private String fontSize;
    private String fontColor;
    private String backgroundColor;
    private String borderColor;
    private String borderWidth;
    private String format;
    private String textAlign;
    private String verticalAlign;
    private String title;
    private String subtitle;
    private String path;
    private String url;
    private String target;
    private String iconName;
    private String hint;
    private String placeholder;
    private String padding;
    private ArrayList options;

    /**
     * Options start as an empty list. setOptions stores the given list itself, so passing null
     * makes getOptions return null.
     */
    public StyledComponent() {
        options = new ArrayList();
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public ArrayList getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }

    public String getHint() {
        return hint;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getPadding() {
        return padding;
    }

    public String getVerticalAlign() {
        return verticalAlign;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public String getIconName() {
        return iconName;
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public String getFormat() {
        return format;
    }

    public void setFontName(String s)
    {
        fontName = s;
    }

    public void setFontSize(String s)
    {
        fontSize = s;
    }

    public void setFontColor(String s)
    {
        fontColor = s;
    }

    public void setBackgroundColor(String s)
    {
        backgroundColor = s;
    }

    public void setBorderColor(String s)
    {
        borderColor = s;
    }

    public void setOptions(ArrayList arraylist)
    {
        options = arraylist;
    }

    public void setBorderWidth(String s)
    {
        borderWidth = s;
    }

    public void setFormat(String s)
    {
        format = s;
    }

    public void setTextAlign(String s)
    {
        textAlign = s;
    }

    public void setVerticalAlign(String s)
    {
        verticalAlign = s;
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public void setSubtitle(String s)
    {
        subtitle = s;
    }

    public void setPath(String s)
    {
        path = s;
    }

    public void setUrl(String s)
    {
        url = s;
    }

    public void setTarget(String s)
    {
        target = s;
    }

    public void setIconName(String s)
    {
        iconName = s;
    }

    public void setHint(String s)
    {
        hint = s;
    }

    public void setPlaceholder(String s)
    {
        placeholder = s;
    }

    public void setPadding(String s)
    {
        padding = s;
    }

}
