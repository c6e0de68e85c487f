/*
 * A component carrying text and box styling (font, colours, border, alignment, padding, format)
 * and link-like data (title, subtitle, path, URL, target, icon, hint, placeholder) as strings,
 * plus an options list. Every field is private with a plain getter and setter. Only options is
 * created at construction; every string starts null.
 */
package com.wellavo.android.model;

import java.util.ArrayList;

public class StyledComponent extends ComponentData {
    private String fontName;
    /**
     * Colours, sizes and widths are kept as raw strings; nothing here parses or validates them, so
     * a caller reading fontSize or borderWidth must parse them itself.
     */
    private String fontSize;
    private String fontColor;
    private String backgroundColor;
    private String borderColor;
    private String borderWidth;
    private String format;
    /**
     * textAlign and verticalAlign are free strings, and no set of allowed values is enforced here.
     */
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
    /**
     * This ArrayList hides the inherited Object field options, so code holding a ComponentData
     * reference reads the other field, not this list.
     */
    private ArrayList options;

    /**
     * options starts as an empty list, so getOptions returns non-null until setOptions(null).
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

    /**
     * Each setter stores its value as given, including null, with no trimming or checks.
     */
    public void setFontName(String fontName)
    {
        this.fontName = fontName;
    }

    public void setFontSize(String fontSize)
    {
        this.fontSize = fontSize;
    }

    public void setFontColor(String fontColor)
    {
        this.fontColor = fontColor;
    }

    public void setBackgroundColor(String backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(String borderColor)
    {
        this.borderColor = borderColor;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits by the caller show through
     * getOptions.
     */
    public void setOptions(ArrayList options)
    {
        this.options = options;
    }

    public void setBorderWidth(String borderWidth)
    {
        this.borderWidth = borderWidth;
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    public void setTextAlign(String textAlign)
    {
        this.textAlign = textAlign;
    }

    public void setVerticalAlign(String verticalAlign)
    {
        this.verticalAlign = verticalAlign;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }

    public void setIconName(String iconName)
    {
        this.iconName = iconName;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public void setPlaceholder(String placeholder)
    {
        this.placeholder = placeholder;
    }

    public void setPadding(String padding)
    {
        this.padding = padding;
    }

}
