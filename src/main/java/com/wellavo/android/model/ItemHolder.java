package com.wellavo.android.model;

import java.util.ArrayList;

/**
 * The items list is non-null at construction, but it is public and can be reassigned.
 */
public class ItemHolder {
    public ArrayList items;

    public ItemHolder() {
        items = new ArrayList();
    }
}
