package com.wellavo.android.view.component.moudle.slide;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.util.ActionExecutor;
import com.wellavo.android.view.component.base.ComponentView;

/**
 * The vertical slideshow: the data's pictures stacked at the view's width, moving up and back
 * down one pixel each interval (the data's duration, ms) while they overflow the view, as the
 * horizontal slideshow does sideways. A tap on a picture runs the data's behaviors with its index.
 */
public class VerticleSlide extends View implements ComponentView {
	ComponentData model;
	final ArrayList<SlideItem> slides = new ArrayList<SlideItem>();
	private final Paint paint = new Paint();
	/** how far the pictures have moved up, and which way they move (-1 up, 1 down, 0 still) */
	int position = 0;
	int direction = 0;
	private int maxOffset;
	private long interval;
	private float downX;
	private float downY;

	public VerticleSlide(Context context, ComponentData model) {
		super(context);
		this.model = model;
	}

	@Override
	public void layout() {
		CarouselData data = (CarouselData) model;
		float width = getLayoutParams().width;
		// The height keeps the data's item proportions at the view's width: 400×300 items in an
		// 800 px view are 600 tall.
		float height = (float) data.getItemHeight() * width / data.getItemWidth();
		for (int i = 0; i < data.getItems().size(); i++) {
			Bitmap bitmap = BitmapLoader.loadBitmap((String) data.getItems().get(i), getContext(), (int) width, (int) height);
			slides.add(new SlideItem(this, 0, i * height, width, height, bitmap, i));
		}
		// This is how far the stack overflows: 4 pictures of 600 in a 1000 px view give 1400. At 0
		// or less the pictures stay still.
		maxOffset = (int) (slides.size() * height - getLayoutParams().height);
		direction = maxOffset > 0 ? -1 : 0;
		// At least 1 ms, so a duration of 0 or less cannot post steps with no delay.
		interval = Math.max(1, data.getDuration());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (SlideItem item : slides)
			item.draw(canvas, paint, item.data);
		// Each draw while moving posts one step, and step() invalidates, so the loop runs until
		// direction is 0.
		if (direction != 0)
			postDelayed(new Runnable() {
				@Override
				public void run() {
					step();
				}
			}, interval);
	}

	/** One pixel on; the direction turns at either end. */
	void step() {
		// Moving up (-1) raises position by one while every picture's y drops by one.
		position -= direction;
		for (SlideItem item : slides)
			item.y += direction;
		// It turns at maxOffset and at 0, so position stays within 0..maxOffset.
		if (position >= maxOffset)
			direction = 1;
		else if (position <= 0)
			direction = -1;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < 5
				&& Math.abs(event.getY() - downY) < 5) {
			for (SlideItem item : slides)
				if (event.getY() > item.y && event.getY() < item.y + item.height)
					for (Object b : model.actions)
						ActionExecutor.doBehaviorForList((Behavior) b, item.data, model.behaviorTarget);
		}
		// Claiming every event makes sure the up arrives after the down.
		return true;
	}

	@Override
	public void recycle() {
		// Stopping first means no further step is posted, and draw skips the recycled bitmaps.
		direction = 0;
		for (SlideItem item : slides)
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
