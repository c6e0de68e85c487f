/*
 * Shows one image of CarouselData's items at a time, scaled to the view, and changes it with
 * vertical swipes. layout loads every item as an Item whose index is its position in items, and
 * starts at the first one. onTouchEvent compares the ACTION_UP position with the ACTION_DOWN
 * position: a tiny move is a tap, and a longer move changes the current item if there is one in
 * that direction. A tap runs the template item-click behaviors matching the current index. Each
 * change invalidates the view and sends MSG_SLIDE to VerticleFlipperInterHandler after SLIDE_TIME
 * ms.
 */
package com.wellavo.android.view.component.moudle;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.view.component.base.ComponentView;

/**
 * The vertical swipe slider: one item at a time, an upward swipe shows the next, a downward one
 * the previous. A tap runs the item-click behaviors of the item shown; once a swipe has changed
 * the item, VerticleFlipperInterHandler runs the change-complete ones.
 */
public class WellavoViewFlipperVerticleInter extends View implements ComponentView {
	/**
	 * The message code of the delayed message sent after each swipe.
	 */
	static final int MSG_SLIDE = 0x1234;
	/** ms from a swipe to its change-complete behaviors */
	static final int SLIDE_TIME = 200;

	/** An item: its place in the data's list and its picture. */
	static class Item {
		/**
		 * Always equal to the item's position in items; the swipe step in onTouchEvent relies on
		 * this.
		 */
		int index;
		Bitmap bitmap;
	}

	ComponentData model;
	final ArrayList<Item> items = new ArrayList<Item>();
	Item current;
	private final Handler handler = new VerticleFlipperInterHandler(this);
	private float downY;

	public WellavoViewFlipperVerticleInter(Context context, ComponentData model) {
		super(context);
		this.model = model;
	}

	@Override
	public void layout() {
		ArrayList paths = ((CarouselData) model).getItems();
		for (int i = 0; i < paths.size(); i++) {
			Item item = new Item();
			item.index = i;
			item.bitmap = BitmapLoader.loadBitmap((String) paths.get(i), getContext(), getLayoutParams().width,
					getLayoutParams().height);
			items.add(item);
		}
		// With no items, current stays null, so nothing is drawn and touches do nothing.
		current = items.isEmpty() ? null : items.get(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (current != null && current.bitmap != null)
			canvas.drawBitmap(current.bitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && current != null) {
			float dy = event.getY() - downY;
			// A move of under 2 px counts as a tap; a move of 2 to 5 px does nothing at all.
			if (Math.abs(dy) < 2) {
				for (Object b : model.actions) {
					Behavior behavior = (Behavior) b;
					// Only click behaviors whose value is the index as a string, such as "2", run
					// for item 2.
					if ("BEHAVIOR_ON_TEMPLATE_ITEM_CLICK".equals(behavior.name)
							&& Integer.toString(current.index).equals(behavior.value))
						BookController.getInstance().executeFunction(behavior);
				}
			} else if (dy < -5 && current.index < items.size() - 1 || dy > 5 && current.index > 0) {
				// For example, a press at y 300 and a release at 250 give dy = -50, moving from
				// item 1 to item 2.
				current = items.get(current.index + (dy < 0 ? 1 : -1));
				invalidate();
				// Every change of item sends its own message.
				handler.sendEmptyMessageDelayed(MSG_SLIDE, SLIDE_TIME);
			}
		}
		return true;
	}

	@Override
	public void recycle() {
		// Bitmaps are recycled but stay in items.
		for (Item item : items)
			if (item.bitmap != null)
				item.bitmap.recycle();
	}

	@Override
	public ComponentData getData() {
		return model;
	}

	@Override
	public void setData(ComponentData model) {
		this.model = model;
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_SHOW");
	}

}
