/*
 * Decodes every path in the model's item list into a normal bitmap and every path in its second
 * child list into a pressed bitmap, pairing the two lists by index. createStateDrawable joins each
 * pair into one state drawable: pair 0 becomes the title's background and each later pair becomes
 * one weighted button in buttonLayout. showButtons and hideButtons move buttonLayout sideways by
 * the component's layout width over one second, and both share the animating flag, so a call made
 * while it is set does nothing. The click and animation listeners are handed this component, and
 * recycle releases both bitmap lists.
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
 * Carousel control docked on the right: a title image opens a vertical column of item buttons
 * that slides in from the right edge; a tapped button runs its item's actions and closes the
 * column. Image index 0 is the title; indexes 1 and up become buttons of that item index.
 */
public class WellavoHorRightUIComponent extends FrameLayout implements ComponentView{
	CarouselData model;
	/**
	 * Set when a slide starts; while it is true, showButtons and hideButtons return without
	 * acting. In this class it is cleared only on hideButtons' early return.
	 */
	boolean animating =false;
	private Context context;
	LinearLayout buttonLayout;
	LinearLayout labelLayout;
	/**
	 * Holds one entry per model item, null where decoding failed, so index i still matches item i
	 * and pressedBitmaps entry i.
	 */
	private ArrayList normalBitmaps = new ArrayList();
	private ArrayList pressedBitmaps = new ArrayList();

	/**
	 * Builds empty label and button layouts without a model, so getData returns null and no images
	 * or buttons exist.
	 */
	public WellavoHorRightUIComponent(Context context) {
		super(context);
		this.context=context;
		this.buttonLayout = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.labelLayout = new LinearLayout(context);
		this.addView(this.labelLayout, p);
		this.addView(this.buttonLayout);
	}
	
	/**
	 * Casts the data to CarouselData, so any other data type throws ClassCastException, and flags
	 * the caller's own object as a UI component.
	 */
	public WellavoHorRightUIComponent(Context context,ComponentData model){
		super(context); 	
		setData(model);
		model.uiComponent = true; 
		this.context=context;
		TextView titleLabel = new TextView(context);
		labelLayout = new LinearLayout(context);
		
		labelLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
		labelLayout.setHorizontalGravity(Gravity.RIGHT);
		
		labelLayout.addView(titleLabel);
		
		buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		
		ArrayList normalImages = this.model.getItems();
		for(Iterator iterator = normalImages.iterator(); iterator.hasNext(); ) 
		{
			String n = (String)iterator.next();
			// Each path opens its own stream; a failed decode adds null instead of being skipped,
			// which keeps positions aligned between the two lists.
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
		// Both lists must hold an index 0, and the pressed list must be at least as long as the
		// item list, because each button below reads the same index from both.
		titleLabel.setBackgroundDrawable(createStateDrawable(0));
		titleLabel.setTag(Boolean.valueOf(false));
		titleLabel.setOnClickListener(new HorRightClickListener(this));
		
		// FILL_PARENT with weight 1 gives every button an equal share of the column's height; with
		// four images, three buttons each take a third.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1);
		// Starts at 1 because index 0 is the title; with three images, buttons 1 and 2 are made
		// and run the actions of items 1 and 2.
		for(int i =1 ;i<normalBitmaps.size();i++)
		{
			Button newButton = new Button(this.context);
			newButton.setBackgroundDrawable(createStateDrawable(i));
			buttonLayout.addView(newButton,params1);
			// The tag carries the item index to the shared click handler, which unboxes it.
			newButton.setTag(i);
			newButton.setOnClickListener(new HorRightItemClickListener(this));
		}
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// buttonLayout is added after labelLayout, so FrameLayout draws the buttons over the
		// title.
		this.addView(labelLayout, layoutParams);
		this.addView(buttonLayout);
		buttonLayout.setVisibility(View.INVISIBLE);
		// The column was just made invisible, so this call only sets and clears animating and
		// returns before reading getLayoutParams, which has not been set yet.
		hideButtons();
	}

	/**
	 * Exceptions and OutOfMemoryError are caught and printed or logged, and the caller gets null
	 * instead.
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
	        // A failed reset is ignored, so the retry then reads from wherever the first attempt
	        // stopped.
	        try { stream.reset(); } catch (IOException reset) { }
	        // inSampleSize 2 halves each side, so a 2000x1500 image decodes to 1000x750, a quarter
	        // of the pixels; a second OutOfMemoryError reaches the outer catch and the result
	        // stays null.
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
	 * StateListDrawable uses the first entry whose state set matches, so the pressed-and-enabled
	 * entry must precede the plain enabled one, which any enabled view would otherwise match.
	 * Focused views show the pressed bitmap, as pressed ones do; every other state shows the
	 * normal bitmap.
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
	public void setData(ComponentData data) {
		this.model=((CarouselData)data);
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
	 * Slides buttonLayout from its place to one layout width to the right; with a width of 300 the
	 * column ends 300 px right. It acts only when the column is visible and no slide is running.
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
			int width = this.getLayoutParams().width;
			
			this.clearAnimation();
			TranslateAnimation animation = new TranslateAnimation(0, width, 0, 0);
			animation.setDuration(1000);
			animation.setAnimationListener(new HorRightAnimationEndListener(this));
			this.buttonLayout.startAnimation(animation);
		}
	}

	@Override
	public void play() {
	}

	@Override
	public void recycle() {
		// Frees the bitmaps that every state drawable built here draws from.
		ViewUtil.recycleBitmaps(this.pressedBitmaps);
		ViewUtil.recycleBitmaps(this.normalBitmaps);
	}
	
	/**
	 * Reverse of hideButtons: buttonLayout starts one layout width to the right and moves back
	 * into place. It needs layout params to be set, and unlike hideButtons it does not check
	 * visibility.
	 */
	public void showButtons(){
		if(!this.animating)
		{
			this.animating=true;
			int width = this.getLayoutParams().width;
			
			this.clearAnimation();
			TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
			animation.setDuration(1000);
			animation.setAnimationListener(new HorRightAnimationStartListener(this));
			this.buttonLayout.startAnimation(animation);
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
	 * Also overrides View.setRotation, so rotating this view through that call has no effect.
	 */
	@Override
	public void setRotation(float rotation) {
		
	}
}
