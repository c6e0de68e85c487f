package com.wellavo.android.behavior;

import android.os.CountDownTimer;

import com.wellavo.android.common.ScreenMetrics;

public class PageTimer extends CountDownTimer {

    final BookController host;

    public PageTimer(BookController host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    /**
     * When the countdown ends, advances one page forward, as the next button does, unless auto-play
     * was stopped meanwhile.
     */
    public void onFinish() {
        if (ScreenMetrics.autoPlay)
            host.flipByDirection(1);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
