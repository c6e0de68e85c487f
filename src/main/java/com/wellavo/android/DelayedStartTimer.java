/*
 * Counts down the remaining start delay, then, unless the activity's startCancelled flag is set,
 * unlocks rotation when ScreenMetrics allows it and enters the book.
 */
package com.wellavo.android;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;

import com.wellavo.android.common.ScreenMetrics;

public class DelayedStartTimer extends CountDownTimer {
    final WellavoActivity activity;
    
    public DelayedStartTimer(WellavoActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if(activity.startCancelled) {
            return;
        } else {
            if(ScreenMetrics.allowRotation) {
                // UNSPECIFIED lets the system choose the orientation again.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            activity.enterBook();
            return;
        }
    }

    /**
     * Only the end of the countdown matters; ticks do nothing.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }
}
