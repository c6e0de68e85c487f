package com.wellavo.android.view.component.base;

import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;

/**
 * Common contract for the component views in this package. Callers set data and a listener, call
 * load and layout, then drive visibility and playback through this one type; the steps a component
 * has nothing to do for are empty.
 */
public interface ComponentView {

    public ComponentData getData();

    public void setData(final ComponentData data);

    public default void setListener(final ComponentListener listener) {
    }

    /**
     * load image from inputStream
     */
    public default void loadImage(final InputStream inputStream) {
    }

    /**
     * Shows the component's data: builds its view state from the model.
     */
    public default void load() {
    }

    public default void layout() {
    }

    public default void attach() {
    }

    public default void detach() {
    }

    /**
     * Frees what the component holds (bitmaps, players); show or load brings it back.
     */
    public default void recycle() {
    }

    public default void refresh() {
    }

    /**
     * Starts and stops the component's own playback (media, counter, timer).
     */
    public default void play() {
    }

    public default void stop() {
    }

    /**
     * Starts and stops the component's animations (its ActionModel steps).
     */
    public default void playAnimation() {
    }

    public default void stopAnimation() {
    }

    public void hide();

    public void show();

    public default void pause() {
    }

    public default void resume() {
    }

    public void setRotation(float degree);
}
