/*
 * A component that adds an item list, created empty, a weight and a loop flag to the inherited
 * component fields.
 */
package com.wellavo.android.model;

import java.util.ArrayList;

public class AnimatedComponent extends ComponentData {
    private ArrayList items;
    private double weight;
    private boolean loop;

    public AnimatedComponent() {
        items = new ArrayList();
    }

    public ArrayList getItems() {
        return items;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * Stores the caller's list itself, so a null passed here makes getItems return null.
     */
    public void setItems(ArrayList items)
    {
        this.items = items;
    }

    public void setWeight(double weight)
    {
        this.weight = weight;
    }

    public void setLoop(boolean loop)
    {
        this.loop = loop;
    }

}
