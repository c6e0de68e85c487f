package com.wellavo.android;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wellavo.android.common.ScreenMetrics;

/**
 * Message 1 forces landscape, and any other message forces portrait. The buttons are laid out
 * again and the shared ScreenMetrics flag is updated.
 */
class OrientationHandler extends Handler {
    final WellavoActivity activity;
    
    OrientationHandler(WellavoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ScreenMetrics.isLandscape = true;
            activity.layoutButtons();
            Log.d("wellavo", "屏幕方向强制横屏");
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ScreenMetrics.isLandscape = false;
            activity.layoutButtons();
            Log.d("wellavo", "屏幕方向强制竖屏");
        }
    }
}
