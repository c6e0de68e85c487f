/*
 * Turns gestures on a HorizontialListView into list actions. Down and fling go straight to the
 * list's own handlers. A scroll shifts the shared scrollOffset and lays out at once. A confirmed
 * single tap finds the child under the finger and reports it to the click and selection listeners.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontialListView list;

	HorizontalListGestureListener(HorizontialListView listView) {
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
            // distanceX is the previous x minus the current x, so dragging left grows the offset.
            list.scrollOffset += (int) distanceX;
        }
        float dx = e1.getX() - e2.getX();
        list.lastScrollOffset = list.scrollOffset;
        // Direction comes from the whole gesture, start x minus current x; with no net movement
        // the last direction stays.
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
			// Only the first child whose bounds contain the tap is reported, because the loop
			// breaks after it.
			if(viewRect.contains((int)e.getX(), (int)e.getY())) {
				if(list.onItemClickListener !=null) {
					// The reported position is firstPosition + 1 + i; with firstPosition 4, the
					// first child is position 5.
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
