/*
 * One-method callback; implementers put the work an invoker runs in onAction.
 */
package com.wellavo.android.common;

public interface TimerCallback {
	void onAction();
}
