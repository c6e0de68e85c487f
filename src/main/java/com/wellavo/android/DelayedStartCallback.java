/*
 * When called, works out how much of the book's start delay is left since construction and starts
 * a DelayedStartTimer for that remainder.
 */
package com.wellavo.android;

import com.wellavo.android.common.TimerCallback;

class DelayedStartCallback implements TimerCallback {
    final WellavoActivity activity;
    private long startTime;
    
    public DelayedStartCallback(WellavoActivity activity) {
        this.activity = activity;
        startTime = 0L;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onAction() {
        // A start delay of exactly 0 is stored back as 3 seconds.
        if(activity.bookInfo.getLayout().getStartDelay() == 0.0D) {
            activity.bookInfo.getLayout().setStartDelay(3D);
        }
        // Example: a 3 s delay with 1200 ms already passed gives 1800 ms; anything past the delay
        // is clamped to 0.
        long delayedTime = Double.valueOf(activity.bookInfo.getLayout().getStartDelay() * 1000D).intValue()
                - System.currentTimeMillis() + startTime;
        long l = delayedTime;
        if(delayedTime < 0L) {
            l = 0L;
        }
        new DelayedStartTimer(activity, l, 100L).start();
    }
}
