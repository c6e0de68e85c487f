/*
 * Runs the frame change that Wellavo3DViewHorFlipper posts: when the code matches flipMessage, it
 * shows whatever index the flipper holds at that moment.
 */
package com.wellavo.android.view.component.moudle.imageseq;

import android.os.Handler;
import android.os.Message;

class FlipperHandler extends Handler {
final Wellavo3DViewHorFlipper flipper;

FlipperHandler(Wellavo3DViewHorFlipper aFlipper) {
	this.flipper = aFlipper;
}

@Override
public void handleMessage(Message message) {
	if(message.what == flipper.flipMessage)
		flipper.showFrame(flipper.index);
}

}
