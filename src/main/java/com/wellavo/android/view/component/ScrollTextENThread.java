package com.wellavo.android.view.component;

import android.os.Message;

class ScrollTextENThread extends Thread implements Runnable {

	final ScrollTextViewComponentEN component;

	ScrollTextENThread(ScrollTextViewComponentEN component) {
		this.component = component;
	}

	public void run() {
		// Sends one nudge per second while attached, until an interrupt (the component's recycle)
		// ends it.
		while (true) {
			try {
				Thread.sleep(1000L);
				Message message = new Message();
				message.what = 1;
				if (component.attached)
					component.handler.sendMessage(message);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
