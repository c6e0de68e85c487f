package com.wellavo.android.view.component.base;

import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;

/**
 * Common contract for the component views in this package. Callers set data and a listener, call
 * layout, then drive visibility and playback through this one type.
 */
public interface ComponentView {

    public ComponentData getData();

    public void setData(final ComponentData data);

    public void setListener(final ComponentListener listener);

    /**
     * load image from inputStream
     */
    public void loadImage(final InputStream inputStream);

    public void layout();

    public void attach();

    public void detach();

    public void recycle();

    public void refresh();

    public void hide();

    public void show();

    public void pause();

    public void resume();

    public void setRotation(float degree);
}
