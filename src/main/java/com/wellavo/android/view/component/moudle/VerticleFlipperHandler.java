/*
 * Auto-advances the vertical flipper: each message with what 1 shows the next item and queues
 * another after interval.
 */
package com.wellavo.android.view.component.moudle;

import android.os.Handler;
import android.os.Message;

class VerticleFlipperHandler extends Handler
{
    final WellavoViewFlipperVerticle verticle;

    VerticleFlipperHandler(WellavoViewFlipperVerticle verticle)
    {
        super();
        this.verticle = verticle;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            // Once playing is false, nothing is queued and the loop ends.
            if (this.verticle.playing) {
				this.verticle.next();
				sendMessageDelayed(obtainMessage(1), this.verticle.interval);
				return;
			}
            return;
        }
    }
}
