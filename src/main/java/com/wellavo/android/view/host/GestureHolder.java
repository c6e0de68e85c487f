/*
 * Lazily created singleton holding one shared GestureDetector, which components read from the
 * public field. setDetector must run before they use it.
 */
package com.wellavo.android.view.host;

import android.view.GestureDetector;

import java.util.ArrayList;

public class GestureHolder {
	
	private static GestureHolder instance;
	private ArrayList items;
	
	public static GestureHolder getInstance() {
		if (instance == null) {
			instance = new GestureHolder();
		}
		return instance;
	}
	
	public GestureDetector detector = null;
	
	public GestureHolder() {
	}
	
	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}
	
	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

}
