/*
 * Its enabled accessors use a private flag, not the inherited public enabled field.
 */
package com.wellavo.android.model;

public class VideoModel extends ComponentData {
    private boolean enabled2;

    public void setEnabled(boolean enabled)
    {
        enabled2 = enabled;
    }

    public boolean isEnabled() {
        return enabled2;
    }

}
