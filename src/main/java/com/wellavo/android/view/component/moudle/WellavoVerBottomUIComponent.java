/*
 * Builds a bottom-docked control from a CarouselData model. Paths in the item list become normal
 * bitmaps and paths in the second child list become pressed bitmaps, matched by index and joined
 * into state drawables by createStateDrawable. Each button is tagged with its index and shares one
 * click listener type. showButtons and hideButtons move the whole component vertically by its
 * layout height over one second, guarded by the shared animating flag. Both hand this component to
 * their animation listeners, and recycle releases both bitmap lists.
 */
package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavo.android.common.Logger;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.util.ViewUtil;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Carousel control docked at the bottom: the title image opens a horizontal row of item buttons
 * that slides up from below; a tapped button runs its item's actions and closes the row. Image
 * index 0 is the title; indexes 1 and up are item buttons.
 */
public class WellavoVerBottomUIComponent extends FrameLayout implements ComponentView {
	CarouselData model;
	LinearLayout buttonLayout ;
	LinearLayout labelLayout;
	/**
	 * While it is true, showButtons and hideButtons ignore calls; the only reset in this class is
	 * hideButtons' return when the row is hidden.
	 */
	boolean animating=false;
	private Context context;
	/**
	 * Holds one entry per model item, null where decoding failed, so its indexes stay aligned with
	 * pressedBitmaps.
	 */
	private ArrayList normalBitmaps = new ArrayList();
	private ArrayList pressedBitmaps = new ArrayList();

	public WellavoVerBottomUIComponent(Context context) {
		super(context);
		this.context=context;

		this.buttonLayout = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.labelLayout = new LinearLayout(context);
		this.addView(this.labelLayout, p);
		this.addView(this.buttonLayout);
	}
	
	/**
	 * Casts the data to CarouselData, so other data types throw ClassCastException, and flags the
	 * caller's object as a UI component.
	 */
	public WellavoVerBottomUIComponent(Context context,ComponentData model){
		super(context);
		setData(model);
		model.uiComponent = true;
		this.context=context;
		TextView titleLabel = new TextView(context);
		labelLayout = new LinearLayout(context);
		
		labelLayout.setVerticalGravity(Gravity.BOTTOM);
		labelLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		
		labelLayout.addView(titleLabel);
		
		// No orientation is set, so the row uses LinearLayout's default horizontal direction.
		buttonLayout = new LinearLayout(context);
		
		ArrayList normalImages = this.model.getItems();
		for(Iterator iterator = normalImages.iterator(); iterator.hasNext(); ) 
		{
			String n = (String)iterator.next();
			InputStream i = BitmapLoader2.getInstance().openStream(getContext(),n);
			Bitmap nb = decodeBitmap(i);
			normalBitmaps.add(nb);
		}

		ArrayList pressedImages = this.model.getChildren2();
		for(Iterator iterator = pressedImages.iterator(); iterator.hasNext();) 
		{
			String p = (String)iterator.next();
			InputStream i = BitmapLoader2.getInstance().openStream(getContext(),p);
			Bitmap pb = decodeBitmap(i);
			pressedBitmaps.add(pb);
		}
		// Both lists must hold index 0, and the pressed list must be at least as long as the item
		// list, since every button below reads the same index from both.
		titleLabel.setBackgroundDrawable(createStateDrawable(0));
		titleLabel.setTag(Boolean.valueOf(false));
		titleLabel.setOnClickListener(new VerBottomClickListener(this));
		
		// Weight 1 with FILL_PARENT splits the row's width evenly; five images give four buttons,
		// each a quarter of the width.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1);
		// Index 0 is the title; button i runs the actions of item i.
		for(int i =1 ;i<normalBitmaps.size();i++)
		{
			Button newButton = new Button(this.context);
			newButton.setBackgroundDrawable(createStateDrawable(i));
			buttonLayout.addView(newButton,params1);
			newButton.setTag(i);
			newButton.setOnClickListener(new VerBottomItemClickListener(this));
		}
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		this.addView(labelLayout, layoutParams);
		// Added last, so the row is drawn over the title.
		this.addView(buttonLayout);
		buttonLayout.setVisibility(View.INVISIBLE);
		// The row is already invisible, so this call only toggles animating and returns before
		// reading getLayoutParams, which has not been set yet.
		hideButtons();
	}
	
	/**
	 * Returns null on failure. The OutOfMemoryError retry at inSampleSize 2 reads the stream again
	 * from its start.
	 */
	private Bitmap decodeBitmap(InputStream stream)
	  {
	    Bitmap bitmap = null;
	    try
	    {
	      BitmapFactory.Options options = new BitmapFactory.Options();
	      options.inDither = false;
	      options.inPurgeable = true;
	      options.inInputShareable = true;
	      options.inTempStorage = new byte[32768];
	      // marked, so that the retry reads the stream from its start
	      stream = new BufferedInputStream(stream);
	      stream.mark(Integer.MAX_VALUE);
	      try
	      {
	        bitmap = BitmapFactory.decodeStream(stream, null, options);
	      }
	      catch (Exception e)
	      {
	      	e.printStackTrace();
	      }
	      catch (OutOfMemoryError error)
	      {
	        // retry at half resolution
	        options.inSampleSize = 2;
	        // A failed reset is ignored; the retry then continues from wherever the first decode
	        // stopped.
	        try { stream.reset(); } catch (IOException reset) { }
	        // Sampling by 2 halves each side, so 1200x800 decodes to 600x400; if this also runs
	        // out of memory, the outer catch logs it and null is returned.
	        bitmap = BitmapFactory.decodeStream(stream, null, options);
	      }
	    }
	    catch (Exception e)
	    {
	      Logger.log("WellavoVerBottomUIComponent", "getThisBitmap", e.toString());
	    }
	    catch (OutOfMemoryError error)
	    {
	      Logger.log("WellavoVerBottomUIComponent", "getThisBitmap", error.toString());
	    }
	    return bitmap;
	  }
	
	/**
	 * The pressed entry must precede the plain enabled one because the first matching state set
	 * wins: the normal bitmap shows when idle and the pressed bitmap when pressed or focused.
	 */
	public StateListDrawable createStateDrawable(int index)
	  {
	    StateListDrawable d = new StateListDrawable();
	    BitmapDrawable nd = new BitmapDrawable((Bitmap)this.normalBitmaps.get(index));
	    BitmapDrawable ndf = new BitmapDrawable((Bitmap)this.pressedBitmaps.get(index));
	    BitmapDrawable pd = new BitmapDrawable((Bitmap)this.pressedBitmaps.get(index));
	    d.addState(View.PRESSED_ENABLED_STATE_SET, pd);
	    d.addState(View.ENABLED_FOCUSED_STATE_SET, ndf);
	    d.addState(View.ENABLED_STATE_SET, nd);
	    d.addState(View.FOCUSED_STATE_SET, ndf);
	    d.addState(View.EMPTY_STATE_SET, nd);
	    return d;
	  }
	
	
	@Override
	public ComponentData getData() {
		return this.model;
	}
	
	@Override
	public void setData(ComponentData model) {
		this.model=((CarouselData)model);
	}

	@Override
	public void loadImage(InputStream stream) {
		
	}

	@Override
	public void setListener(ComponentListener listener) {
		
	}

	@Override
	public void load() {
		
	}

	/**
	 * Moves the whole component, not only the row, down by its layout height; a height of 120 ends
	 * 120 px lower. It acts only when the row is visible and no slide is running.
	 */
	public void hideButtons() {
		if(!this.animating)
		{
			this.animating=true;
			if(buttonLayout.getVisibility()!=LinearLayout.VISIBLE)
			{
				this.animating=false;
				return;
			}
			int height = this.getLayoutParams().height;
			
			this.clearAnimation();
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
			animation.setDuration(1000);
			animation.setAnimationListener(new VerBottomAnimationEndListener(this));
			this.startAnimation(animation);
		}
	}

	@Override
	public void play() {
		
	}

	@Override
	public void recycle() {
		// Frees the bitmaps that every state drawable here draws from.
		ViewUtil.recycleBitmaps(pressedBitmaps);
		ViewUtil.recycleBitmaps(normalBitmaps);
	}
	
	/**
	 * Reads the layout height before the animating check, so layout params must be set even when
	 * the call is ignored; the component then rises from one height below back into place.
	 */
	public void showButtons(){
		int height = this.getLayoutParams().height;
		if(!this.animating)
		{
			this.animating=true;
			
			this.clearAnimation();
			TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
			animation.setDuration(1000);
			animation.setAnimationListener(new VerBottomAnimationStartListener(this));
			this.startAnimation(animation);
		}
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

	/**
	 * Also overrides View.setRotation, so rotation requests through that call are ignored.
	 */
	@Override
	public void setRotation(float rotation) {
		
	}
}
