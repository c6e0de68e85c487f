/*
 * Shows the carousel model's images as a row of items and lets the user swipe between them or tap
 * one to run its item click behaviors. layout() loads one bitmap per URI, sized to the layout
 * params, and places item i at x = i * itemWidth. It then makes the first item current and, in
 * carousel mode, puts prev and next neighbours around it. onTouchEvent adds up finger movement
 * between events and, when the finger lifts, treats small movement as a tap and larger horizontal
 * movement as a swipe. A swipe starts the items moving and posts MSG_SLIDE to the handler after
 * steps * delay ms, while onDraw repaints on a timer.
 */
package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.view.component.base.ComponentLifecycle;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class WellavoViewFlipperInter extends View implements Animation.AnimationListener,ComponentView,ComponentLifecycle {
	private Bitmap bitmap;
	private Context context;
	private Paint paint;

	private ArrayList items;
	private float itemWidth;
	private float itemHeight;
	private float itemGap;

    /**
     * Message code posted to handler once per accepted swipe, delayed by ScrollingBitmap.steps *
     * ScrollingBitmap.delay.
     */
    static final int MSG_SLIDE = 0x1234;

    /**
     * Copy of the previous touch event; each MOVE measures its delta against it.
     */
    private MotionEvent lastEvent = null;
    private float deltaX = 0;
    private float deltaY = 0;
    /**
     * Unsigned movement totals since the last UP, used to tell a tap from a swipe; accumX is the
     * signed horizontal total that gives the swipe direction.
     */
    private float totalAbsX = 0;
    private float totalAbsY = 0;
    private float accumX = 0;

    ScrollingBitmap current = null;
    private ScrollingBitmap prev = null;
    private ScrollingBitmap next = null;
    /**
     * Chooses between the three-item wrap mode (current, prev, next) and the linear mode that
     * moves every item; layout() sets it to false.
     */
    private boolean carousel;

    Handler handler = new ViewFlipperInterHandler(this);

	ComponentData model;

    public void setItemHeight(float itemHeight) {
		this.itemHeight = itemHeight;
	}

	public float getItemWidth() {
		return itemWidth;
	}

	public void setItemWidth(float itemWidth) {
		this.itemWidth = itemWidth;
	}

	public float getItemGap() {
		return itemGap;
	}

	public void setItemGap(float itemGap) {
		this.itemGap = itemGap;
	}

	public WellavoViewFlipperInter(Context context, ComponentData model) {
		super(context);
		this.context = context;
		paint = new Paint(Paint.DITHER_FLAG);
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.model = model;
	}

	public float getItemHeight() {
		return itemHeight;
	}

	/**
	 * Item size comes from the layout params and the gap is set to 0. With a width of 400, item i
	 * = 2 gets left = 800. A null or empty URI list gives an empty list, and the bitmap field
	 * keeps the last loaded bitmap.
	 */
	private ArrayList buildItems(ArrayList imgUris, ViewGroup.LayoutParams params) {

		this.setItemWidth(params.width);
		this.setItemHeight(params.height);
		this.setItemGap(0);

		ArrayList list = new ArrayList();

		if (imgUris != null && imgUris.size() > 0) {
			for (int i = 0; i < imgUris.size(); i++) {

				bitmap = BitmapLoader.loadBitmap(
						(String) imgUris.get(i), context, (int) itemWidth,
						(int) itemHeight);

				ScrollingBitmap scroll = new ScrollingBitmap(context,
						i * itemWidth, 0, itemWidth,
						itemHeight, bitmap, i);

				list.add(scroll);

			}
		}

		return list;
	}

	/**
	 * Runs only the behaviors named BEHAVIOR_ON_TEMPLATE_ITEM_CLICK whose item id equals the
	 * tapped item's type, which buildItems sets to the item's index.
	 */
	private void dispatchItemClick(ScrollingBitmap current) {
		// Runs the template item click behaviors whose item id matches the
		// given item
		if(current==null){
			return;
		}
		ArrayList list = this.model.actions;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Behavior action = (Behavior) iterator.next();
			String itemId = action.value;
			String targetId = action.path;
			// A path of the form "id;target" puts id in place of action.value and target in
			// targetId; the shared path stays, so every tap reads the same id.
			String[] dataGroup = action.path.split(";");
			if (dataGroup.length > 1) {
				itemId = dataGroup[0];
				targetId = dataGroup[1];
			}
	
			// Example: path "2;x" gives itemId "2", so the behavior runs only when the item with
			// type 2 (the third URI) is tapped.
			if (itemId.equals(Integer.toString(current.type))
					&& action.name.equals("BEHAVIOR_ON_TEMPLATE_ITEM_CLICK")) {
				// only this item's behavior runs
				BookController.getInstance().executeFunction(action);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Carousel mode paints only the current, prev and next items; linear mode paints every
		// item at its own position.
		super.onDraw(canvas);

		// Draw the objects
		if(carousel){
		if (current != null) {
			current.draw(canvas, paint, current.type);
		}

		if (prev != null) {
			prev.draw(canvas, paint, prev.type);
		}

		if (next != null) {
			next.draw(canvas, paint, next.type);
		}
		}else{
			for(int i=0;i<items.size();i++){
				ScrollingBitmap image =(ScrollingBitmap)items.get(i);
				image.draw(canvas, paint, image.type);
			}
		}

		// Schedules the next draw, so the view keeps repainting every ScrollingBitmap.delay ms and
		// item movement shows up without other invalidate calls.
		postInvalidateDelayed(ScrollingBitmap.delay);
	}

	private void setCarousel(boolean isCarousel) {
		carousel = isCarousel;
	}
	
	/**
	 * Place next + previous objects around the current one
	 */
	private void layoutItems() {

		// Places prev one item width to the left of current and next one item width to the right;
		// with itemWidth 400, prev.left = -400 and next.left = 400.
		if (current != null) {
			current.left = 0;
			current.top = 0;
		}

		if (prev != null) {
			prev.left = -itemWidth;
			prev.top = 0;
		}

		if (next != null) {
			next.left = itemWidth;
			next.top = 0;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A DOWN event only refreshes lastEvent below
		}

		// Taking the current event and substracting the lastEvent we get the
		// deltaX
		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// lastEvent is replaced at the end of every event, DOWN included, so each delta covers
			// only the latest step of the gesture.
			deltaX = event.getX() - lastEvent.getX();
			deltaY = event.getY() - lastEvent.getY();
			accumX += deltaX;

			totalAbsX += Math.abs(deltaX);
			totalAbsY += Math.abs(deltaY);

		}

		// Finger lifted: either a tap or a swipe
		else if (event.getAction() == MotionEvent.ACTION_UP) {

			// Movement under 2 px on both axes counts as a tap, not a scroll.
			if ((totalAbsX < 2) && (totalAbsY < 2)) {
				// Do not consider that as a scroll

				if ((current.state == 1000125)) {
					dispatchItemClick(current);
				}
			} else {
				// Swiping one way or the other

				if ((current.state == 1000125)
						&& (Math.abs(accumX) > 5)) {
					// There is a current object

					int prevIndex = 0;
					int nextIndex = 0;

					// A swipe needs more than 5 px of net horizontal movement. With a single item
					// there is nowhere to move, so it is ignored.
					if (items.size() == 1) {
						// Nothing to be done
					} else  {
						// Sets the reference to the bitmaps

						if (current.type == 0) {
							// Neighbour indices wrap around. With 5 items: type 0 gives prev 4 and
							// next 1, type 4 gives prev 3 and next 0, type 2 gives prev 1 and next
							// 3.
							prevIndex = items.size() - 1;
							nextIndex = 1;
						} else if (current.type == items.size() - 1) {
							prevIndex = items.size() - 2;
							nextIndex = 0;
						} else {
							prevIndex = current.type - 1;
							nextIndex = current.type + 1;
						}

						if(carousel){
							if(items.size()<3){
								// With two items the only neighbour is the other one, (type + 1) %
								// 2: type 0 gives 1 and type 1 gives 0. Two new copies of it are
								// placed at plus and minus boxWidth so both sides show it.
								final ScrollingBitmap item = (ScrollingBitmap)items.get((current.type+1)%2);
								
								prev= new ScrollingBitmap(context, -item.boxWidth, 0, item.boxWidth, item.boxHeight,
										item.bitmap, item.type);

								next = new ScrollingBitmap(context, item.boxWidth, 0, item.boxWidth, item.boxHeight,item.bitmap, item.type);
							}else{
								prev = (ScrollingBitmap) items.get(prevIndex);
								next = (ScrollingBitmap) items.get(nextIndex);
							}

							layoutItems();

							// A positive accumX means the finger moved right, so the item on the
							// left comes in. The references then rotate: the old current becomes
							// next, the old prev becomes current, and prev is cleared until the
							// next swipe.
							if (accumX > 5) {
								// Sets the target to the previous object

								current.startForward();
								prev.startForward();
								next.startForward();

								next = current;
								current = prev;
								prev = null;
								handler.sendEmptyMessageDelayed(MSG_SLIDE,ScrollingBitmap.steps* ScrollingBitmap.delay);
							} else {
								// Sets the target to the next object

								current.startBackward();
								prev.startBackward();
								next.startBackward();

								prev = current;
								current = next;
								next = null;
								handler
										.sendEmptyMessageDelayed(MSG_SLIDE,
												ScrollingBitmap.steps
														* ScrollingBitmap.delay);
							}
						}else if (accumX > 5) {
							// Sets the target to the previous object
							if (current.type != 0) {
								// In linear mode a rightward swipe on the first item does nothing.
								// Otherwise every item is started forward and current steps back
								// one index.
								for (int i = 0; i < items.size(); i++) {
									((ScrollingBitmap) items.get(i)).startForward();
								}
								current = (ScrollingBitmap) items.get(current.type - 1);

								handler.sendEmptyMessageDelayed(MSG_SLIDE, ScrollingBitmap.steps * ScrollingBitmap.delay);
							}
						} else if (current.type != items.size() - 1) {
							// Sets the target to the next object
							for (int i = 0; i < items.size(); i++) {
								((ScrollingBitmap) items.get(i)).startBackward();
							}
							// A leftward swipe on the last item does nothing. Otherwise every item
							// is started backward and current steps forward one index.
							current = (ScrollingBitmap) items.get(current.type + 1);

							handler.sendEmptyMessageDelayed(MSG_SLIDE, ScrollingBitmap.steps * ScrollingBitmap.delay);
						}

					}

				}

			}

			// Clears the totals after each lift so the next gesture starts from zero.
			totalAbsX = 0;
			totalAbsY = 0;

			accumX = 0;
		}

		// Each time a touch event is dispatched, we get a new lastEvent
		lastEvent = MotionEvent.obtain(event);
		// Returning true claims the gesture, so this view keeps receiving the MOVE and UP events
		// after DOWN.
		return true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public ComponentData getData() {
		return model;
	}

	@Override
	public void setData(ComponentData data) {
		this.model = data;
	}

	@Override
	public void setListener(ComponentListener listener) {
	}

	@Override
	public void loadImage(InputStream in) {
		
	}

	@Override
	public void attach() {
	}

	@Override
	public void detach() {
		
	}

	@Override
	public void recycle() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void hide() {
		// INVISIBLE keeps the view's layout space, unlike GONE. The hide behaviors run after the
		// view is hidden.
		this.setVisibility(INVISIBLE);
		
		BookController.getInstance().runBehaviors(model,
				"BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		this.setVisibility(VISIBLE);
		
		BookController.getInstance().runBehaviors(model,
				"BEHAVIOR_ON_SHOW");
	}

	public void release() {
		
	}
	@Override
	public void layout() {
		ViewGroup.LayoutParams params = this.getLayoutParams();
		// The model must be a CarouselData and layout params must already be set, because both the
		// cast and the item size depend on them.
		items = this.buildItems(((CarouselData) this.model).getItems(), params);
		// Carousel is forced off here, so the checks below take the do-nothing branch and onDraw
		// paints every item.
		this.setCarousel(false);
		// current is the first item, or null when there are no URIs.
		current = items.isEmpty() ? null : (ScrollingBitmap) items.get(0);
		  if ((items == null) || (items.size() == 0)
	                ||(items.size() == 1) || !carousel) {
	            // do nothing
	        } else if (items.size() == 2) {
	            ScrollingBitmap second = (ScrollingBitmap) items.get(1);
	            
	            // With two items, both neighbours are copies of the second item with type 1,
	            // placed one box width to either side.
	            prev= new ScrollingBitmap(context, -second.boxWidth, 0, second.boxWidth, second.boxHeight,
	                    second.bitmap, 1);

	            next = new ScrollingBitmap(context, second.boxWidth, 0, second.boxWidth, second.boxHeight,second.bitmap, 1);
	            layoutItems();
	        }else{
				int prevIndex = 0;
				int nextIndex = 0;
				// Same wrap-around neighbour choice as in onTouchEvent; since current is item 0
				// here, prev is the last item and next is item 1.
				if (current.type == 0) {
					prevIndex = items.size() -1;
					nextIndex = 1;
				} else if (current.type == items.size() -1) {
					prevIndex = items.size() -2;
					nextIndex = 0;
				} else {
					prevIndex = current.type - 1;
					nextIndex = current.type+1;
				}

				 prev = (ScrollingBitmap) items.get(prevIndex);

				next = (ScrollingBitmap) items.get(nextIndex);
				layoutItems();
			}
	}

	@Override
	public void setRotation(float rotation) {
		
	}

}
