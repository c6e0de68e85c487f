/*
 * Listener contract with three argument-free notifications: attach, detach and click.
 */
package com.wellavo.android.view.component.callback;

public interface ComponentListener {

    public void onAttach();

    public void onDetach();

    public void onClick();
}
