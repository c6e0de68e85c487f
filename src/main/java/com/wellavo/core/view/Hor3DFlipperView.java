/*
 * Surface view that cycles through a carousel's images, coordinating two worker threads through
 * its volatile fields. The loader thread watches currentIndex and, when it differs from
 * loadedIndex, loads that image into pendingBitmap; the flip thread draws pendingBitmap, runs the
 * behaviors tied to that index and moves currentIndex on. The running flag stops both, and
 * surfaceCreated sets it again. layout must run before the surface is created, because it fills
 * imagePaths from the CarouselData model.
 */
package com.wellavo.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;
import java.util.ArrayList;

public class Hor3DFlipperView extends SurfaceView implements SurfaceHolder.Callback,ComponentView {
	
	BitmapLoaderThread loaderThread		=new BitmapLoaderThread(this);

	
	public Hor3DFlipperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Hor3DFlipperView(Context context,ComponentData model) {
		super(context);
		this.model   				=model;
		setBackgroundColor(0x00000000);
		getHolder().addCallback(this);
	}

	
	
	/**
	 * Runs every behavior whose target equals the index as a decimal string; the target is
	 * item.value unless path holds a semicolon, in which case the part before it is used. For
	 * example a path of "2;x" fires at index 2 whatever value holds.
	 */
	void triggerItemBehavior(int index){
		ArrayList<Behavior> actions	=model.actions;
		for(Behavior item:actions){
			String value			=item.value;
			String path				=item.path;
			// a path of the form "index;path" carries the item index it applies to
			String[] split			=item.path.split(";");
			if(split.length>1){
				value				=split[0];
				path				=split[1];
			}
			if(value.equals(Integer.toString(index))) {
				BookController.getInstance().executeFunction(item);
			}
		}
	}
	
	ArrayList imagePaths		=null;
	
	// read and written by the loader and flip threads
	volatile int currentIndex 	=0;
	volatile boolean running		=true;
	/**
	 * Starting at -1 matches no index, so the loader loads the first image it sees.
	 */
	volatile int loadedIndex		=-1;
	
	ComponentData model;

	volatile Bitmap pendingBitmap;
	volatile Bitmap shownBitmap;
	
	@Override
	public void attach() {

	}

	@Override
	public void layout() {
		// The cast requires the model to be CarouselData. The loader started here begins filling
		// pendingBitmap as soon as imagePaths is set.
		CarouselData carouselData    =(CarouselData)model;
		imagePaths					 =carouselData.getItems();
		BitmapLoaderThread thread	 =new BitmapLoaderThread(this);
		thread.start();
		
	}

	@Override
	public void setRotation(float rotationAngle) {
		
		
	}

	@Override
	public void setData(ComponentData model) {
		
		
	}

	@Override
	public ComponentData getData() {
		return this.model;
	}

	@Override
	public void setListener(ComponentListener listener) {
		
		
	}

	@Override
	public void loadImage(InputStream fs) {
		
	}

	@Override
	public void refresh() {
		
		
	}

	@Override
	public void recycle() {
		
	}

	@Override
	public void hide() {
		setVisibility(GONE);
		BookController.getInstance().runBehaviors(this.model,"BEHAVIOR_ON_HIDE");
		
	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
		BookController.getInstance().runBehaviors(this.model,"BEHAVIOR_ON_SHOW");
	}
	
	@Override
	public void pause() {
		
		
	}
	
	@Override
	public void resume() {
		
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		default:
			return true;
		}

	}
	
	@Override
	public void detach() {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		currentIndex			=0;
		// a surface made again after surfaceDestroyed starts the loader again
		if (!running) {
			running				=true;
			new BitmapLoaderThread(this).start();
		}
		// Loaded and drawn on this thread so the surface shows the first image at once, before the
		// flip thread starts drawing what the loader produces.
		Bitmap currentbitmap 	=BitmapLoader.loadBitmap((String) imagePaths.get(currentIndex), getContext(), getLayoutParams().width, getLayoutParams().height);	
		Canvas c                =getHolder().lockCanvas();
        c.drawBitmap(currentbitmap, 0.0f, 0.0f, new Paint());
		getHolder().unlockCanvasAndPost(c);
		FlipAnimationThread flipThread =new FlipAnimationThread(this);
		flipThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Both worker threads loop on running, so clearing it ends them; surfaceCreated starts
		// them again.
		running=false;
		
	}
	
}
