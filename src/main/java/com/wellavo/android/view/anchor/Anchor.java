/*
 * Lists five anchor values: the four left/right, top/bottom corners, and None.
 */
package com.wellavo.android.view.anchor;

public enum Anchor {
	LeftTop,
	RightTop,
	LeftBottom,
	RightBottom,
	None
}
