package com.wellavo.android.model;

import java.util.ArrayList;

/**
 * Elements start as an empty list. The field is public and can be replaced.
 */
public class ItemList {
    public ArrayList elements;

    public ItemList() {
        elements = new ArrayList();
    }
}
