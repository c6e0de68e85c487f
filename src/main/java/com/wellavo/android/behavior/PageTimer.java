package com.wellavo.android.behavior;

import android.os.CountDownTimer;

public class PageTimer extends CountDownTimer {

    final BookController host;

    public PageTimer(BookController host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    /**
     * When the countdown ends, advances one page forward, as the next button does.
     */
    public void onFinish() {
        host.flipByDirection(1);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
