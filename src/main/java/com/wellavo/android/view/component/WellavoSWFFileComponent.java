/*
 * Embeds a page in a WebView with JavaScript and plugins switched on, and ties its pause and
 * resume to the component lifecycle and book behaviors. load() builds the URL and creates the
 * WebView on first use. play, show, hide and onEnd then run their behaviors and pause or resume
 * the WebView through invokeWebViewMethod. load() must run first, since onEnd reads webView
 * without a null check.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.SwfModel;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WellavoSWFFileComponent extends LinearLayout implements ComponentView {

    private SwfModel swfData;
    private WebView webView;
    
    private String pageUrl = "";

    private Context context;

    @Override
    public ComponentData getData() {
        return swfData;
    }

    @Override
    public void setData(ComponentData cd) {
        swfData = (SwfModel) cd;
    }

    @Override
    public void setListener(ComponentListener listener) {

    }

    @Override
    public void loadImage(InputStream is) {

    }

    public WellavoSWFFileComponent(Context context, ComponentData cd) {
        super(context);
        this.context = context;
        swfData = (SwfModel) cd;

    }

    @Override
    public void load() {
        // With useFileSystem, the file is read from ScreenMetrics.rootPath on disk; otherwise it
        // comes from the book folder of the app's assets.
        if (AppConfig.useFileSystem) {
            pageUrl = "file://" + ScreenMetrics.rootPath + swfData.fileName;
        } else {
            pageUrl = "file:///android_asset/book/" + swfData.fileName;
        }

        // Later calls reuse the same WebView and resume its timers instead of adding a second
        // view. The URL is loaded again in both cases.
        if (webView == null) {
            webView = new WebView(context);
            webView.setBackgroundColor(Color.rgb(0xc0, 0xc0, 0xc0));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setPluginsEnabled(true);
            webView.setWebViewClient(new WellavoSWFFileClient(this));
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            params.gravity = Gravity.CENTER;
            this.addView(webView, params);
        } else {
            webView.resumeTimers();
            webView.refreshDrawableState();
        }

        webView.loadUrl(pageUrl);
        if (swfData.hidden) {
            this.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void playAnimation() {
    }

    @Override
    public void play() {
        BookController.getInstance().runBehaviors(swfData, "BEHAVIOR_ON_ANIMATION_PLAY");
        invokeWebViewMethod("onResume");
        pausedByUser = false;
        finished = false;
    }

    public void onEnd() {
        finished = true;
        // Reloading pageUrl puts the page back at its start. pauseTimers and resumeTimers act on
        // every WebView in the process, not only this one.
        webView.loadUrl(pageUrl);
        webView.pauseTimers();
        webView.resumeTimers(); 
        BookController.getInstance().runBehaviors(swfData, "BEHAVIOR_ON_AUDIO_VIDEO_END");
    }

    @Override
    public void stop() {
    }

    @Override
    public void hide() {
        this.setVisibility(View.INVISIBLE);
        BookController.getInstance().runBehaviors(swfData, "BEHAVIOR_ON_HIDE");
        // After a user pause the WebView is already paused, so only an unpaused view is paused
        // here. show() checks the same flag so it does not undo a user pause.
        if (!pausedByUser) {
            invokeWebViewMethod("onPause");
        }
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
        BookController.getInstance().runBehaviors(swfData, "BEHAVIOR_ON_SHOW");
        if (!pausedByUser) {
            invokeWebViewMethod("onResume");
        }
    }

    /**
     * pause() sets this flag and only play() clears it; resume() leaves it set, so later show
     * calls still skip onResume.
     */
    boolean pausedByUser = false;
    boolean finished = false;

    // WebView.onPause/onResume are called by reflection
    void invokeWebViewMethod(String name) {
        // Looks up a public no-argument method of that name. A missing method or failed call is
        // only logged, and a null webView makes this a no-op.
        if (webView != null) {
            Class<?> WVC = WebView.class;
            Method method;
            try {
                method = WVC.getMethod(name);
                method.invoke(webView, (Object[]) null);
            } catch (NoSuchMethodException e) {
                Log.i("No such method: " + name, e.toString());
            } catch (IllegalAccessException e) {
                Log.i("Illegal Access: " + name, e.toString());
            } catch (InvocationTargetException e) {
                Log.d("Invocation Target Exception: " + name, e.toString());
            }
        }
    }

    @Override
    public void pause() {
        invokeWebViewMethod("onPause");
        pausedByUser = true;
    }

    @Override
    public void resume() {
        invokeWebViewMethod("onResume");
    }
}
