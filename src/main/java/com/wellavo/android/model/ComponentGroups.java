/*
 * Two lists, primary and secondary items, both created empty so neither starts null.
 */
package com.wellavo.android.model;

import java.util.ArrayList;

public class ComponentGroups {
    public ArrayList primaryItems;
    public ArrayList secondaryItems;

    public ComponentGroups() {
        primaryItems = new ArrayList();
        secondaryItems = new ArrayList();
    }
}
