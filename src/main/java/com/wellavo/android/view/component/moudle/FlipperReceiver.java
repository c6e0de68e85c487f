package com.wellavo.android.view.component.moudle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the flipper while the screen is off and lets it play again once the user is back.
 */
class FlipperReceiver extends BroadcastReceiver {
	final WellavoViewFlipper flipper;

	FlipperReceiver(WellavoViewFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
			flipper.active = false;
		else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
			flipper.active = true;
		// Runs for any intent this receiver gets, with active unchanged when it is neither action.
		flipper.updatePlayState();
	}
}
