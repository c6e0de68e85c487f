/*
 * Declares one invalidate call for components to implement.
 */
package com.wellavo.android.view.component.base;

public interface ComponentLifecycle {

    public void invalidate();
}
