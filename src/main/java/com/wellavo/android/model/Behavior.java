/*
 * A public-field record of one behavior: its name, type, target strings and an enabled flag.
 */
package com.wellavo.android.model;

public class Behavior implements Cloneable {
    // Attributes
    public String name;
    public String type;
    public String value;
    public String path;
    public String url;
    public String extra;
    public boolean enabled;
}
