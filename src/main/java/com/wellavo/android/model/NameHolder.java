/*
 * Holds a single string value in a public field, null until assigned.
 */
package com.wellavo.android.model;

public class NameHolder {
    public String value;
}
