/*
 * Countdown timer that ignores its ticks and, once the whole duration given at construction has
 * elapsed, calls onFlipFinished(1) on its BookController2 host.
 */
package com.wellavo.android.behavior;

import android.os.CountDownTimer;

public class AutoFlipTimer extends CountDownTimer {

    final BookController2 host;

    public AutoFlipTimer(BookController2 host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    public void onFinish() {
        host.onFlipFinished(1);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
