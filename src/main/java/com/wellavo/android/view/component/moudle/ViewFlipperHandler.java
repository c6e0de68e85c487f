/*
 * Auto-advances the flipper: a message with what 1 shows the next item and, as long as playing
 * stays true, queues another after interval.
 */
package com.wellavo.android.view.component.moudle;

import android.os.Handler;
import android.os.Message;

class ViewFlipperHandler extends Handler
{
    final WellavoViewFlipper flipper;

    ViewFlipperHandler(WellavoViewFlipper flipper)
    {
        super();
        this.flipper = flipper;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                if (this.flipper.playing) {
                    this.flipper.next();
                    // Each handled message queues exactly one successor, so only one loop runs
                    // from a single start.
                    sendMessageDelayed(obtainMessage(1), this.flipper.interval);
                    return;
                }
                return;
            }
        }
    }
}
