/*
 * Shows the frame whose index arrives as message.what on the vertical flipper, then asks the
 * flipper to redraw.
 */
package com.wellavo.android.view.component.moudle.imageseq;

import android.os.Handler;
import android.os.Message;

class VerFlipperHandler extends Handler {
	final Wellavo3DViewVerFlipper flipper;

	VerFlipperHandler(Wellavo3DViewVerFlipper aFlipper) {
		this.flipper = aFlipper;
	}

	@Override
	public void handleMessage(Message message) {
		flipper.showFrame(message.what);
		flipper.postInvalidate();

	}

}
