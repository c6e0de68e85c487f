package com.wellavo.android.view.component;

import android.os.Message;

class ScrollTextENThread extends Thread implements Runnable {

	final ScrollTextViewComponentEN component;

	ScrollTextENThread(ScrollTextViewComponentEN component) {
		this.component = component;
	}

	public void run() {
		// Sends one nudge per second while attached. The loop has no exit; an interrupt only cuts
		// a sleep short.
		while (true) {
			try {
				Thread.sleep(1000L);
				Message message = new Message();
				message.what = 1;
				if (component.attached)
					component.handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
