/*
 * A name and value string pair with plain accessors; both stay null until their setters run, since
 * the empty constructor sets nothing.
 */
package com.wellavo.android.model;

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

    public void setName(String name)
    {
        this.name = name;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
