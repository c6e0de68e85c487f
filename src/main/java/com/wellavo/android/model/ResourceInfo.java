package com.wellavo.android.model;

/**
 * A plain holder. Every field is public and starts null.
 */
public class ResourceInfo {
    public String name;
    public String type;
    public String id;
    public String text;
    public String url;
    public String path;
}
