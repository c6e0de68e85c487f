/*
 * Wraps the platform VideoView as a component, but every lifecycle method is empty, so playback is
 * never started, stopped, shown or hidden from here.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.widget.VideoView;

import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.VideoModel;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;

public class WellavoVideoView extends VideoView implements ComponentView {
    public VideoModel videoData;
    private Context context;

    /**
     * This constructor leaves videoData and context null.
     */
    public WellavoVideoView(Context context) {
        super(context);
    }

    /**
     * The model is stored here but not exposed: getData returns null and setData ignores its
     * argument, so videoData only changes through this public field.
     */
    public WellavoVideoView(Context context, ComponentData cd) {
        super(context);
        this.context = context;
        videoData = (VideoModel) cd;
    }

    @Override
    public void load() {
    }

    @Override
    public void playAnimation() {
    }

    @Override
    public void play() {
    }

    public void onEnd() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    @Override
    public ComponentData getData() {
        return null;
    }

    @Override
    public void setData(ComponentData cd) {

    }

    @Override
    public void setListener(ComponentListener listener) {

    }

    @Override
    public void loadImage(InputStream is) {

    }

	@Override
	public void setRotation(float rotation) {
		
	}
}
