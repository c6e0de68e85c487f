package com.wellavo.android.behavior;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The platform's gesture detector, reporting to a TouchEventHandler.
 */
public class GestureRecognizer extends GestureDetector {
	public GestureRecognizer(Context context, TouchEventHandler handler) {
		// The handler is the detector's gesture listener, so it gets every gesture the detector
		// finds.
		super(context, handler);
	}
}
