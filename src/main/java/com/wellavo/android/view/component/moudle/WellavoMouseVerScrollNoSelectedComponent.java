/*
 * Shows the first image of a CarouselData model inside a vertical scroll view and turns a mostly
 * horizontal drag into a page flip. load() scales the model's size to the screen, decodes the
 * image at that size and adds it as the scroll view's only child. onTouchEvent lets vertical drags
 * scroll and sends at most one flip per gesture to BookController, skipping it when FlipState
 * reports a flip in progress.
 */
package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.behavior.FlipState;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;

public class WellavoMouseVerScrollNoSelectedComponent extends ScrollView implements ComponentView{
    private CarouselData model;
	private Context context;

	public WellavoMouseVerScrollNoSelectedComponent(Context context) {
		super(context);
		this.context=context;
		this.setVerticalScrollBarEnabled(false);
	}
	
	public WellavoMouseVerScrollNoSelectedComponent(Context context,ComponentData model) {
		this(context);
		setData(model);
	}
	
	@Override
	public ComponentData getData()
	{ 
		return this.model;
	}
	
	@Override
	public void setData(ComponentData getModel)
	{
		this.model = ((CarouselData)getModel);
	}

	@Override
	public void loadImage(InputStream stream) {}
	  
	@Override
	public void setListener(ComponentListener listener) {}
	/**
	 * Call this once per instance: ScrollView accepts a single direct child, and a second
	 * successful load adds another layout, which throws IllegalStateException.
	 */
	@Override
	public void load()
	{
		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layoutParams = null;
		int width = this.model.getWidth();
		int height = this.model.getHeight();
		// With separate axis scaling, a 400x300 model with scaleX 1.5 and scaleY 2 becomes
		// 600x600; otherwise both sides use scale. The int cast drops any fraction.
		if (AppConfig.separateAxisScale)
		{
			width = (int)(width * ScreenMetrics.scaleX);
			height = (int)(height * ScreenMetrics.scaleY);
		}
		else
		{
			width = (int)(width * ScreenMetrics.scale);
			height = (int)(height * ScreenMetrics.scale);
		}
		layoutParams = new FrameLayout.LayoutParams(width, height);
		
		String path = (String)this.model.getItems().get(0);
		ImageView imageView = new ImageView(getContext());
		imageView.measure(MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
		Bitmap b = BitmapLoader.loadBitmap(path, this.context, width, height);

		// If the bitmap is null, a long toast is shown and nothing is added, so the scroll view
		// stays empty.
		if (b == null)
		{
			Toast.makeText(this.context, "图片为空", Toast.LENGTH_LONG).show();
		}
		else{
			imageView.setImageBitmap(b);
			layout.addView(imageView, layoutParams);
			addView(layout);
			this.requestLayout();
		}
	}

	@Override
	public void play() {}
	@Override
	public void recycle() {
	}
	
	@Override
	public void stop() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void refresh() {
		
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
	
	/**
	 * Set once a drag has flipped a page, so the later moves of that gesture only scroll.
	 */
	private boolean swipeHandled = false;
	/**
	 * A copy of the latest down event; ACTION_MOVE reads its coordinates, so a down must reach
	 * this view before any move does.
	 */
	MotionEvent touchDownEvent = null;
 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// obtain makes a copy because the system may reuse the passed event after dispatch.
			touchDownEvent = MotionEvent.obtain(event);
			// each drag may flip one page
			swipeHandled = false;
			super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			float downY = touchDownEvent.getY();
			float y = event.getY();
			// Vertical movement
			float dy = y - downY;
			float dx = event.getX() - touchDownEvent.getX();
			// A move scrolls if it is 100 px or more vertically or 100 px or less horizontally.
			// For example, dx 150 with dy 40 flips back one page, dx -150 with dy 40 flips
			// forward, and dx 150 with dy 120 scrolls.
			if (swipeHandled || Math.abs(dy) >= 100 || Math.abs(dx) <= 100) {
				super.onTouchEvent(event);
			}
			else
			{
				swipeHandled = true;
				// A rightward drag goes to the previous page and a leftward drag to the next,
				// unless FlipState.flipping is set.
				if (dx > 0) {
					if(!FlipState.getInstance().flipping)
						BookController.getInstance().flipByDirection(-1);
				}
				else
				{
					if(!FlipState.getInstance().flipping)
						BookController.getInstance().flipByDirection(1);
				}
			}
			break;
		default:
			break;
		}
		// Every event is reported as consumed, including up and cancel, which are not passed on,
		// so the whole gesture keeps coming to this view.
		return true;
	} 
}
