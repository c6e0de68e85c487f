/*
 * Lays out data's items (image paths of CarouselData) in two columns and lets the user join pairs
 * of items with lines. layout builds one box per item and loads its bitmap at that size; boxes and
 * bitmaps are parallel lists indexed by item. onDraw draws the bitmaps and then a red line between
 * the centres of each pair in lines. onTouchEvent acts on ACTION_UP only. The first item tapped is
 * held in first; tapping a different item adds the pair and resets first.
 */
package com.wellavo.android.view.component.moudle;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.util.ActionExecutor;
import com.wellavo.android.util.ViewUtil;
import com.wellavo.android.view.component.base.ComponentView;

/**
 * Items in two columns (the first half of the data's items on the left, the rest on the right);
 * two items tapped in turn are joined by a line. Each tapped item runs the data's behaviors with
 * its index.
 */
public class ConnectLineComponent extends View implements ComponentView {
	private ComponentData data;
	private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private final ArrayList<RectF> boxes = new ArrayList<RectF>();
	/** the joined pairs, as item indexes */
	final ArrayList<int[]> lines = new ArrayList<int[]>();
	/** the item tapped first, or -1 */
	int first = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ConnectLineComponent(Context context, ComponentData data) {
		super(context);
		this.data = data;
		paint.setColor(Color.RED);
		paint.setStrokeWidth(4);
	}

	@Override
	public void layout() {
		CarouselData carousel = (CarouselData) data;
		// The left column takes the larger half: 5 items give 3 rows, with items 0–2 on the left
		// and 3–4 on the right at rows 0 and 1.
		int rows = (carousel.getItems().size() + 1) / 2;
		// Each column is a third of the width; the right column starts at 2w, leaving the middle
		// third for the lines.
		float w = getLayoutParams().width / 3f;
		float h = getLayoutParams().height / (float) rows;
		for (int i = 0; i < carousel.getItems().size(); i++) {
			float x = i < rows ? 0 : 2 * w;
			float y = (i % rows) * h;
			// Boxes are 90% of the row height, which leaves a gap between rows.
			boxes.add(new RectF(x, y, x + w, y + h * 0.9f));
			// A bitmap may be null; onDraw skips it, but the box still takes taps.
			bitmaps.add(BitmapLoader.loadBitmap((String) carousel.getItems().get(i), getContext(), (int) w, (int) h));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < boxes.size(); i++)
			if (bitmaps.get(i) != null)
				canvas.drawBitmap(bitmaps.get(i), null, boxes.get(i), null);
		for (int[] line : lines)
			canvas.drawLine(boxes.get(line[0]).centerX(), boxes.get(line[0]).centerY(), boxes.get(line[1]).centerX(),
					boxes.get(line[1]).centerY(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Other actions return true so the gesture is kept and the ACTION_UP still arrives.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		for (int i = 0; i < boxes.size(); i++) {
			if (boxes.get(i).contains(event.getX(), event.getY())) {
				if (first == -1) {
					first = i;
				} else if (first != i) {
					lines.add(new int[] { first, i });
					first = -1;
					invalidate();
				}
				// Behaviors run on every tap on an item, including the first of a pair.
				for (Behavior behavior : data.actions)
					ActionExecutor.doBehaviorForList(behavior, i, data.behaviorTarget);
			}
		}
		return true;
	}

	@Override
	public void recycle() {
		ViewUtil.recycleBitmaps(bitmaps);
	}

	@Override
	public ComponentData getData() {
		return data;
	}

	@Override
	public void setData(ComponentData data) {
		this.data = data;
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_SHOW");
	}

}
