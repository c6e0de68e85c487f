/*
 * Draws a row of bitmaps side by side and keeps sliding them back and forth, reversing at each
 * end, while a tap runs the component's actions for the slide under the finger. layout() must run
 * before the first draw: it builds the SlideItem list from the model's URLs, sizes each item, and
 * sets maxOffset, the starting direction and the tick interval. Each onDraw turns elapsed time
 * into a whole-pixel step, moves every item's x by it, tracks the total in position, flips state
 * at 0 or maxOffset and requests the next frame. onTouchEvent accumulates drag deltas and, on
 * release, either hit-tests a tap or sets the direction from the drag.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.util.ArrayList;

import com.wellavo.android.animation.AnimationPlayer;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.util.ActionExecutor;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

/**
 * 横向滚动轮播
 */
public class HorizontalSlide extends View implements ComponentView {

	private Context context;

	private Paint paint;

	/**
	 * SlideItem objects in left-to-right order; null until layout() runs.
	 */
	private ArrayList slides;

	private float offset;
	private float scale;

	private MotionEvent lastEvent = null;

	private float deltaX = 0;
	private float deltaY = 0;
	/**
	 * Sums of absolute per-move deltas in one gesture, used to tell a tap from a drag; reset on
	 * ACTION_UP.
	 */
	private float totalAbsX = 0;
	private float totalAbsY = 0;
	/**
	 * Signed net drag in one gesture; its sign picks the slide direction.
	 */
	private float sumX = 0;
	private float sumY = 0;

	private ComponentData model = null;

	/**
	 * Pixels of movement per axis up to which a gesture still counts as a tap, and the least net
	 * horizontal drag that changes direction.
	 */
	private int tapSlop = 5;

	/**
	 * Milliseconds per one-pixel step; replaced by the model's duration in layout().
	 */
	public long interval = 5;

	/**
	 * 图片集总宽度 - 播放器宽度＝最大 偏移量
	 */
	public float maxOffset = 0;

	/**
	 * FORWARD moves slides right so position falls, BACKWARD moves them left so position rises,
	 * STILL stops scrolling.
	 */
	public static final int STATE_FORWARD = 1000123;
	public static final int STATE_BACKWARD = 1000124;
	public static final int STATE_STILL = 1000125;

	/**
	 * 轮播方向
	 */
	public int state;
	/**
	 * 定时器产生的偏移量
	 */
	private int scrollStep;
	/**
	 * 本次绘制位置
	 */
	private float position = 0;
	/**
	 * 基础偏移量
	 */
	private float baseOffset;

	/**
	 * True only when the slides are wider than the parent; only then can a drag change direction.
	 */
	private boolean overflowing = false;

	/**
	 * Time of the last applied step; 0 means the clock has not started.
	 */
	private long lastTime = 0;

	public HorizontalSlide(Context context, ComponentData model) {
		super(context);

		this.context = context;
		this.model = model;

		paint = new Paint(Paint.DITHER_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * 构建轮播对象集合
	 */
	private ArrayList buildSlides(ArrayList urls, ViewGroup.LayoutParams parentLayout) {
		
		setBaseOffset(0);

		ArrayList slides = new ArrayList();

		CarouselData carousel = (CarouselData) model;

		// Each slide keeps the item's aspect ratio at the view's height: an item of 300x200 in a
		// view 400 high gives slides 600 wide and 400 high.
		float slideWidth = (float) carousel.getItemWidth() * getLayoutParams().height / carousel.getItemHeight();
		float slideHeight = getLayoutParams().height;

		if (urls != null && urls.size() > 0) {

			for (int i = 0; i < urls.size(); i++) {

				Bitmap bitmap = BitmapLoader.loadBitmap((String) urls.get(i), context, (int) slideWidth, (int) slideHeight);
				float x = i * slideWidth;

				SlideItem slideItem = new SlideItem(this, x, 0, slideWidth, slideHeight, bitmap, i);
				slides.add(slideItem);
			}

			SlideItem lastItem = (SlideItem) slides.get(slides.size() - 1);
			/**
			 * 图片总宽 - 窗口宽度 ＝ 最大位移
			 */
			maxOffset = lastItem.x + lastItem.width - parentLayout.width;
			
			// The overhang past the parent's width is the travel range: three 600-pixel slides in
			// a 1000-pixel parent give maxOffset 1800 - 1000 = 800. Only a positive overhang
			// starts scrolling, first BACKWARD.
			if (lastItem.x + lastItem.width > parentLayout.width) {
				/**
				 * 轮播图超出父窗口，可以轮播
				 */
				state = STATE_BACKWARD;
				overflowing = true;
			} else {
				/**
				 * 轮播图没有超出父窗口，不能轮播
				 */
				state = STATE_STILL;
				overflowing = false;
			}
		}

		return slides;
	}

	private void handleItemClick(SlideItem item) {

		if (item != null) {

			ArrayList behaviors = model.actions;

			for (Behavior behavior : (ArrayList<Behavior>) behaviors) {
				// Each of the component's actions runs with the tapped slide's data.
				ActionExecutor.doBehaviorForList(behavior, item.data, model.behaviorTarget);
			}
		}

	}

	/**
	 *  点击事件判定
	 */
	private boolean hitTest(float x, float y, SlideItem item) {

		// Bounds are strict, so a tap exactly on the edge shared by two slides hits neither.
		if (x > item.x && x < item.x + item.width && y > item.y && y < item.y + item.height) {
			return true;
		}

		return false;
	}
	
	/**
	 * 计算本次滚动偏移量
	 */
	private int computeScrollStep() {
		
		int step = 0;
		
		// The first call only starts the clock and yields no movement.
		if (lastTime == 0) {
			
			lastTime = System.currentTimeMillis();
			return step;
		} else {

			long delta = 0;

			if (state != STATE_STILL) {

				delta = System.currentTimeMillis() - lastTime;
				// Whole intervals elapsed become the step and the clock restarts at now, dropping
				// the remainder: with interval 5 and 23 ms elapsed the step is 4, or -4 going
				// BACKWARD.
				if (delta >= interval) {

					step = (int) (delta / interval);
					if (state == STATE_BACKWARD) {
						step = -step;
					}

					lastTime = System.currentTimeMillis();
				}
			}
			
		}
		
		return step;
	}

	@Override
	public ComponentData getData() {
		return model;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public void setData(ComponentData model) {
		this.model = model;
	}

	@Override
	public void setListener(ComponentListener listener) {
	}

	@Override
	public void loadImage(InputStream stream) {
	}

	@Override
	public void layout() {

		ViewGroup.LayoutParams parent = this.getLayoutParams();

		CarouselData sliderModel = (CarouselData) model;

		slides = buildSlides(sliderModel.getItems(), parent);

		interval = sliderModel.getDuration();
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public float getScale() {
		return this.scale;
	}

	public void setBaseOffset(float baseOffset) {
		this.baseOffset = baseOffset;
	}

	@Override
	public void detach() {

	}

	@Override
	public void recycle() {

		if (slides != null) {

			for (int i = 0; i < slides.size(); i++) {

				SlideItem item = (SlideItem) slides.get(i);

				if (item.bitmap != null && !item.bitmap.isRecycled()) {

					Bitmap bitmap = item.bitmap;

					bitmap.recycle();

					item.bitmap = null;

					System.gc();
				}
			}

		}

	}

	public float getOffset() {
		return offset;
	}

	@Override
	public void playAnimation() {

		AnimationPlayer player = new AnimationPlayer();
		player.play(model.animations, this, model.animationDelay, model.animationRepeat);

	}

	@Override
	public void refresh() {
	}

	@Override
	public void hide() {
		setVisibility(View.INVISIBLE);
		BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {

		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_SHOW");
	}

	public float getBaseOffset() {
		return baseOffset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
	
		super.onDraw(canvas);

		// A negative step moves items left while position grows, so position counts how far the
		// row has travelled from its start.
		scrollStep = computeScrollStep(); //计算本次偏移量
		position -= scrollStep; //累加偏移量

		// draw slides
		for (int i = 0; i < slides.size(); i++) {

			SlideItem item = (SlideItem) slides.get(i);
			item.x += scrollStep;
			
			item.draw(canvas, paint, i);
		}

		// The check runs after drawing, so one frame may pass 0 or maxOffset by up to one step
		// before the direction flips.
		if (state != STATE_STILL) { //轮播改变方向

			if (position >= maxOffset) { //到达轮播尽头

				state = STATE_FORWARD;
				
			} else if (position <= 0) {

				state = STATE_BACKWARD;

			}
		}

		// Requests the next frame, so drawing repeats continuously, even while STILL.
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// do nothing on ACTION_DOWN
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Deltas are measured from the previous event, copied at the end of this method.
			deltaX = event.getX() - lastEvent.getX();
			deltaY = event.getY() - lastEvent.getY();
			sumX += deltaX;
			sumY += deltaY;

			totalAbsX += Math.abs(deltaX);
			totalAbsY += Math.abs(deltaY);

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			
			// Moves of +2, -2 and +2 on x give totalAbsX 6, a drag, yet sumX is only 2, so state
			// stays unchanged.
			if ((totalAbsX <= tapSlop && totalAbsY <= tapSlop)) {

				//用户想点击，不想滚动

				for (int i = 0; i < slides.size(); i++) {

					SlideItem item = (SlideItem) slides.get(i);

					if (hitTest(event.getX(), event.getY(), item)) {
						handleItemClick(item);
						break;
					}
				}
				
			} else {

				if (overflowing) {

					if (Math.abs(sumX) > tapSlop) {

						// Dragging right runs the row FORWARD and dragging left BACKWARD,
						// following the finger.
						if (sumX > tapSlop) {
							state = STATE_FORWARD;
						} else {
							state = STATE_BACKWARD;
						}
					}
				}
			}
			
			totalAbsX = 0;
			totalAbsY = 0;
			sumX = 0;
			sumY = 0;
		}

		// A copy is kept because the framework may reuse the event object after this call returns.
		lastEvent = MotionEvent.obtain(event);
		return true;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void setRotation(float rotation) {
		
	}

}
