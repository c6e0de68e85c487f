package com.wellavo.android.model;

/**
 * Both fields start null. A name or value is stored exactly as given.
 */
public class NameValue {
    private String name;
    private String value;

    public NameValue() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String s)
    {
        name = s;
    }

    public void setValue(String s)
    {
        value = s;
    }
}
