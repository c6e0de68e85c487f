/*
 * Turns gestures on a VerticalListView into list actions. Down and fling go to the list's
 * handlers, a scroll shifts the shared scrollOffset and lays out immediately, and a confirmed
 * single tap finds the child under the finger and notifies the click and selection listeners.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VerticalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	final VerticalListView list;

	VerticalListGestureListener(VerticalListView listView) {
		this.list = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return list.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return list.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		synchronized(list) {
            // distanceX is the previous x minus the current x, so a leftward drag adds to the
            // offset.
            list.scrollOffset += (int) distanceX;
        }
        float dx = e1.getX() - e2.getX();
        list.lastScrollOffset = list.scrollOffset;
        // Direction uses start x minus current x over the whole gesture; zero net movement keeps
        // the previous direction.
        if(dx > 0) {
            list.scrollingLeft = true;
        }else if(dx < 0) {
            list.scrollingLeft = false;
        }

        list.onLayout(true, list.left, list.top, list.right, list.bottom);

        return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Rect viewRect = new Rect();
		for(int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);
			// The loop stops at the first child containing the tap, so only one child is reported.
			if(viewRect.contains((int)e.getX(), (int)e.getY())) {
				if(list.onItemClickListener !=null) {
					// The position is firstPosition + 1 + i; with firstPosition 2, the child at i
					// = 1 reports position 4.
					list.onItemClickListener.onItemClick(list, child, list.firstPosition + 1 + i, list.adapter.getItemId(list.firstPosition + 1 +i));

				}
				
				if(list.onItemSelectedListener !=null) {
					list.onItemSelectedListener.onItemSelected(list, child, list.firstPosition +1+ i, list.adapter.getItemId(list.firstPosition + 1 +i));
					
				}

				break;
			}
		}
		return true;
	}
}
