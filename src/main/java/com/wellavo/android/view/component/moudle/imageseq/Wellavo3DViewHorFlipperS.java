/*
 * A SurfaceView that shows a carousel's images one at a time and steps through them on horizontal
 * scroll gestures. When the surface is created, a background thread starts redrawing currentBitmap
 * every 100 ms, and the first image is decoded. Each scroll step opens the next or previous path
 * through BitmapLoader2. decodeFrame then decodes that stream and scales it to the view's
 * LayoutParams size. Only the ComponentData constructor reads the image list and sets up the
 * gesture detector and decode options.
 */
package com.wellavo.android.view.component.moudle.imageseq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.wellavo.android.animation.AnimationPlayer;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Wellavo3DViewHorFlipperS extends SurfaceView implements
		GestureDetector.OnGestureListener, SurfaceHolder.Callback, ComponentView, Runnable {
public static String label = "自定义SurfaceView";
private SurfaceHolder holder;
/**
 * Volatile so the drawing thread sees surfaceDestroyed clear it without taking the lock.
 */
private volatile boolean running;
private Canvas canvas;
private Paint paint;
/**
 * Raw list of image path strings taken from the CarouselData source.
 */
private ArrayList images = null;
private GestureDetector gestureDetector = null;

/**
 * Index of the image shown; only onScroll moves it, within 0 to images.size() - 1.
 */
private int index = 0;


/**
 * Decode options shared by every decodeFrame call; once an OutOfMemoryError sets inSampleSize to
 * 2, it stays 2 for all later decodes.
 */
BitmapFactory.Options options = new BitmapFactory.Options();

Bitmap currentBitmap = null;
/**
 * previousBitmap holds the full-size decode until it is scaled into currentBitmap, which is the
 * only bitmap drawn.
 */
Bitmap previousBitmap = null;

public Wellavo3DViewHorFlipperS(Context context, ComponentData source) {
	super(context);
	this.source = source;
	setKeepScreenOn(true);
	setFocusable(true);
	holder = getHolder();
	holder.addCallback(this);
	paint = new Paint();
	paint.setAntiAlias(true);
	paint.setTextSize(20);
	
	// The source must be a CarouselData; its items are the image paths.
	this.images = ((CarouselData) this.source).getItems();
	setBackgroundColor(0x0000000);

	gestureDetector = new GestureDetector(context, this);
	// The surface uses a translucent pixel format, so drawn frames keep their alpha.
	getHolder().setFormat(PixelFormat.TRANSLUCENT);
	options.inDither = false;
	
	options.inPurgeable = true;
	options.inInputShareable = true;

	// A 32 KB scratch buffer reused by each decode.
	options.inTempStorage = new byte[32768];
}
public Wellavo3DViewHorFlipperS(Context context, AttributeSet attrs) {
	super(context, attrs);
	setKeepScreenOn(true);
	setFocusable(true);
	holder = getHolder();
	holder.addCallback(this);
	
	paint = new Paint();
	paint.setAntiAlias(true);
	paint.setTextSize(20);
}

private void loadImage(String filePath){
	try{
		// AppConfig.useFileSystem chooses the openStream overload: the path alone, or the path
		// together with the view's Context.
		if(AppConfig.useFileSystem) {
				decodeFrame(BitmapLoader2.getInstance().openStream(filePath));
		} else {
				decodeFrame(BitmapLoader2.getInstance().openStream(getContext(), filePath));
		}
		}catch(OutOfMemoryError e){
			// An OutOfMemoryError that decodeFrame does not catch itself is logged here instead of
			// reaching the scroll or surface callback.
			Logger.log("imagecomponents", "load",  e.toString());
		}
}
	
	// synchronized with decodeFrame and surfaceDestroyed, which recycle the bitmaps drawn here
	private synchronized void drawFrame() {
		// lockCanvas returns null while the surface is not ready, and then both the draw and the
		// post are skipped.
		canvas = holder.lockCanvas();
		if(currentBitmap != null && canvas != null) {
			// Drawn unscaled at the origin, because decodeFrame has already sized the bitmap to
			// the view.
			canvas.drawBitmap(currentBitmap, 0, 0, new Paint());
		}
		if(canvas != null)
			holder.unlockCanvasAndPost(canvas);
	}

	private void advance() {

	}

	ComponentData source;

	@Override
	public ComponentData getData() {
		return source;
	}

	@Override
	public void setData(ComponentData source) {
		this.source = source;
	}

	@Override
	public void setListener(ComponentListener listener) {
	}

	@Override
	public void loadImage(InputStream in) {
	}

	@Override
	public void refresh() {
	}

	public synchronized void decodeFrame(InputStream in){
		// marked, so that a retry reads the stream from its start
		in = new BufferedInputStream(in);
		in.mark(Integer.MAX_VALUE);
		try{
			// The last full-size decode is freed before the next one is decoded.
			BitmapLoader.recycle(previousBitmap);
			previousBitmap = BitmapFactory.decodeStream(in, null, options);
        }catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			// Retries once at half width and height, so a 2000x1200 image decodes as 1000x600; a
			// second OutOfMemoryError escapes to loadImage.
			options.inSampleSize = 2;
			try { in.reset(); } catch (IOException reset) { }
			previousBitmap = BitmapFactory.decodeStream(in, null, options);
		}

		// The target size comes from LayoutParams, not from the measured size.
		final int width = this.getLayoutParams().width;
		final int height = this.getLayoutParams().height;
		// The old frame is recycled before the new scaled copy takes its place.
		BitmapLoader.recycle(currentBitmap);
		currentBitmap = Bitmap.createScaledBitmap(previousBitmap, width, height, true);
		// scaling to the size it has already returns the same bitmap, which is kept
		if (previousBitmap != currentBitmap)
			BitmapLoader.recycle(previousBitmap);

	}
	

	@Override
	public void attach() {
	}

	@Override
	public void detach() {
	}


	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
		// A leftward drag, with the move point left of the down point, advances one image per
		// scroll callback; three callbacks move index from 0 to 3 unless the last index comes
		// first.
		if(moveEvent.getX() < downEvent.getX()) {
			// At the last image, further leftward scrolls are consumed and nothing is loaded.
			if(index >= images.size() - 1)
				return true;
			index++;
			loadImage((String) images.get(index));
		}
		// A rightward drag steps back one image per callback and stops at index 0.
		if(moveEvent.getX() > downEvent.getX()) {
			if(index == 0)
				return true;
			index--;
			loadImage((String) images.get(index));
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// running must be true before the thread starts, or its loop would exit at once.
		running = true;
		new Thread(this).start();
		// The first image is decoded on the calling thread after the drawing thread starts; until
		// it is done, drawFrame finds currentBitmap null or waits on the lock.
		loadImage((String) images.get(0));
	}

	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop once it finishes its current pass; the bitmaps are recycled between two
		// draws.
		running = false;
		BitmapLoader.recycle(currentBitmap);
		BitmapLoader.recycle(previousBitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the GestureDetector, which turns drags into onScroll calls; onDown
		// returning true lets it track the whole gesture.
		gestureDetector.onTouchEvent(event);
		
		switch(event.getAction()){
		case MotionEvent.ACTION_MOVE:
			
	          
			break;
		case MotionEvent.ACTION_DOWN:
			
			break;
		}
		
		return true;
}

	@Override
	public void setRotation(float rotation) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void playAnimation() {

		// Plays the source's animations on this view with the source's delay and repeat settings.
		new AnimationPlayer().play(source.animations, this, getData().animationDelay, getData().animationRepeat);
	}

	@Override
	public void stopAnimation() {
	}

	@Override
	public void hide() {
		this.setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(source, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(source, "BEHAVIOR_ON_SHOW");
	}

	@Override
	public void run() {
		// Redraws about every 100 ms plus draw time until surfaceDestroyed clears running; the
		// picture changes only when decodeFrame replaces currentBitmap.
		while(running){
			drawFrame();
			advance();
			try{
				Thread.sleep(100);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}


}
