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

/**
 * Vertical scroll view showing the first carousel image, scaled to the screen. A mostly horizontal
 * drag flips the page instead of scrolling.
 */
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
	public void loadImage(InputStream paramInputStream) {}
	  
	@Override
	public void setListener(ComponentListener paramI) {}
	@Override
	public void load()
	{
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		localLinearLayout.setOrientation(1);
		ViewGroup.LayoutParams localLayoutParams = null;
		// Model size is scaled per axis in fit-screen mode and by one uniform factor otherwise;
		// with scale 1.5, a 200x400 model becomes 300x600 px.
		int r = this.model.getWidth();
		int s = this.model.getHeight();
		if (AppConfig.separateAxisScale)
		{
			r = (int)(r * ScreenMetrics.scaleX);
			s = (int)(s * ScreenMetrics.scaleY);
		}
		else
		{
			r = (int)(r * ScreenMetrics.scale);
			s = (int)(s * ScreenMetrics.scale);
		}
		localLayoutParams = new FrameLayout.LayoutParams(r, s);
		
		// Only the first image is used; an empty list throws here.
		String str1 = (String)this.model.getItems().get(0);
		ImageView localImageView = new ImageView(getContext());
		localImageView.measure(MeasureSpec.makeMeasureSpec(localLayoutParams.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(localLayoutParams.height, MeasureSpec.EXACTLY));
		Bitmap b = BitmapLoader.loadBitmap(str1, this.context, r, s);

		// When the bitmap fails to load, nothing is added to the scroll view and only a toast is
		// shown.
		if (b == null)
		{
			Toast.makeText(this.context, "图片为空", Toast.LENGTH_LONG).show();
		}
		else{
			localImageView.setImageBitmap(b);
			localLinearLayout.addView(localImageView, localLayoutParams);
			addView(localLinearLayout);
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
	public void setRotation(float arg0) {
		
	}
	
	/**
	 * Set once a horizontal flip fires; after that, moves are passed on to scrolling.
	 */
	private boolean swipeHandled = false;
	MotionEvent touchDownEvent = null;
 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A copy is kept because the framework reuses the event object; later moves are
			// measured from this copy.
			touchDownEvent = MotionEvent.obtain(event);
			// each drag may flip one page
			swipeHandled = false;
			super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Despite the x names, these are y positions.
			float x0 = touchDownEvent.getY();
			float x1 = event.getY();
			// Vertical movement
			float dy = x1 - x0;
			float dx = event.getX() - touchDownEvent.getX();
			// A flip needs more than 100 px horizontal and under 100 px vertical movement;
			// anything else scrolls. A drag of dx=150, dy=20 flips, while dx=150, dy=120 scrolls.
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
		// Always consumes the event, so parents never see the touches.
		return true;
	} 
}
