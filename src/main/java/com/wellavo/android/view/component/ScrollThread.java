package com.wellavo.android.view.component;

import android.os.Message;

class ScrollThread extends Thread implements Runnable {

	final ScrollTextViewComponent component;

	ScrollThread(ScrollTextViewComponent component) {
		this.component = component;
	}

	@Override
	public void run() {
		// Sends one nudge per second while attached, until an interrupt (the component's recycle)
		// ends it.
		while (true) {
			try {
			Thread.sleep(1000L);
			Message message = new Message();
			message.what = 1;
			if (component.attached == true)
				component.handler.sendMessage(message);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
