/* Stand-in for the vudroid models' listener list (see org.vudroid.core.DocumentViewNew). */
package org.vudroid.core.models;

import java.util.ArrayList;

public abstract class EventModel {
	final ArrayList<Object> listeners = new ArrayList<Object>();

	public void addEventListener(Object listener) {
		listeners.add(listener);
	}
}
