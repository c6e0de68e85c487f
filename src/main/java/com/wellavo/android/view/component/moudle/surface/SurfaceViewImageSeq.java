/*
 * Shows a sequence of images on a SurfaceView, one at a time, and steps through them on swipes.
 * Once the surface exists, a drawing thread paints currentBitmap every 100 ms, while an
 * AutoScrollThread polls the scroller. Touch gestures reach onScroll, which steps currentIndex
 * directly, and onFling, which sets scrollDirection and starts the scroller so the other thread
 * steps once. Both paths call loadImage, which opens a stream for the path and hands it to
 * decodeBitmap, which replaces currentBitmap. The UI thread, the scroll thread and the drawing
 * thread all share currentIndex and currentBitmap.
 */
package com.wellavo.android.view.component.moudle.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Scroller;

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

/**
 * 自定义SurfaceView
 */
public class SurfaceViewImageSeq extends SurfaceView implements ComponentView,
		GestureDetector.OnGestureListener, SurfaceHolder.Callback, Runnable
{
	ComponentData component;
	
	public static String name = "自定义SurfaceView";

	private Paint paint;
	/**
	 * Loop flag for the drawing thread in run; surfaceCreated sets it and surfaceDestroyed clears
	 * it.
	 */
	public boolean running;
	private SurfaceHolder holder;
	private Canvas canvas;

	private GestureDetector gestureDetector = null; //声明手势检查类
	/**
	 * Paths of the images in display order, taken from the CarouselData items; currentIndex
	 * indexes into this list.
	 */
	ArrayList imagePaths = null;
	int currentIndex = 0;
	/**
	 * Last decoded and scaled image; written by whichever thread calls loadImage and painted by
	 * the drawing thread.
	 */
	Bitmap currentBitmap = null;
	final Scroller scroller;  //Scroller 提供滚动的效果
	int scrollDirection = 0; //定义滚动方向，0:静止，<0:向左，大于0:向右

	private AutoScrollThread scrollThread; //自动滚屏线程
	
	public SurfaceViewImageSeq(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		setKeepScreenOn(true);
		setFocusable(true);
		holder = this.getHolder();

		holder.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(20);
		scroller = new Scroller(context);
	}
	
	/**
	 * The data must be a CarouselData, since it is cast to read the image paths.
	 */
	public SurfaceViewImageSeq(Context context, ComponentData component)
	{
		super(context);
		this.component = component;
		setKeepScreenOn(true);
		setFocusable(true);
		holder = this.getHolder();

		holder.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(20);
		
		imagePaths = ((CarouselData)this.component).getItems();
		
		this.setBackgroundColor(Color.TRANSPARENT);
		gestureDetector = new GestureDetector(context, this);
		scroller = new Scroller(context); //new一个 Scroller 对像
        
        //通过SurfaceHolder.setFormat(int format)使SurfaceView透明
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}
	
	/**
	 * 加载图片
	 * 
	 * @param path
	 */
	void loadImage(String path)
	{
		try
		{	
			// AppConfig.useFileSystem chooses whether the path is opened through the file system
			// or through the context.
			if(AppConfig.useFileSystem)
			{
				decodeBitmap(BitmapLoader2.getInstance().openStream(path));
			}
			else
			{
				decodeBitmap(BitmapLoader2.getInstance().openStream(this.getContext(), path));
			}

		}
		catch(OutOfMemoryError e)
		{
			// Running out of memory while opening is only logged, and the image shown before stays
			// in currentBitmap.
			Logger.log("imagecomponents", "load", e.toString());
		}

	}

	private void drawFrame()
	{
		// lockCanvas gives null when the surface is not ready, and the frame is then skipped.
		canvas = holder.lockCanvas();

		if(null == canvas)
		{
			return;
		}

		if(null != currentBitmap)
		{
			canvas.drawBitmap(currentBitmap, 0, 0, new Paint());
		}

		// Posting the canvas shows the frame and releases the lock for the next call.
		holder.unlockCanvasAndPost(canvas);
	}

    private void updateFrame()
    {

    }

	@Override
	public ComponentData getData()
	{
		return component;
	}

	@Override
	public void setData(ComponentData component)
	{
		this.component = component;
	}

	@Override
	public void setListener(ComponentListener listener)
	{

	}

	@Override
	public void loadImage(InputStream stream)
	{

	}

	@Override
	public void layout()
	{

	}

	public void decodeBitmap(InputStream stream)
	{
		Bitmap image = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 KB scratch buffer for the decoder.
		options.inTempStorage = new byte[32 * 1024];
		// marked, so that a retry reads the stream from its start
		stream = new BufferedInputStream(stream);
		stream.mark(Integer.MAX_VALUE);
		try
		{
			image = BitmapFactory.decodeStream(stream, null, options);
		}
		catch(Exception e)
		{}
		catch(OutOfMemoryError e)
		{
			// The retry decodes at half width and half height, so a quarter of the pixels; any
			// other exception leaves image null.
			options.inSampleSize = 2;
			try { stream.reset(); } catch (IOException reset) { }
			image = BitmapFactory.decodeStream(stream, null, options);
		}
		// The decoded image is stretched to the layout size, so layout params must already be set;
		// an image that does not decode leaves the frame shown before.
		if (image != null)
			currentBitmap = Bitmap.createScaledBitmap(image, this.getLayoutParams().width, this.getLayoutParams().height, true);

	}

	@Override
	public void attach()
	{

	}

	@Override
	public void detach()
	{

	}

	@Override
	public void playAnimation()
	{
		// Plays the component's animations at the x and y of its data.
		new AnimationPlayer().play(component.animations, this, getData().x, getData().y);
	}

	@Override
	public void recycle()
	{

	}

	@Override
	public void hide()
	{
		setVisibility(View.GONE);

		// Once the view is gone, the behaviors bound to this component's hide event run.
		BookController.getInstance().runBehaviors(component, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show()
	{
		setVisibility(View.VISIBLE);

		BookController.getInstance().runBehaviors(component, "BEHAVIOR_ON_SHOW");
	}
	
	@Override
	public boolean onDown(MotionEvent e)
	{
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Only the sign of velocityX matters: left gives -1, and anything else, zero included,
		// gives 1.
		if(velocityX < 0) //向左快滑
		{
			scrollDirection = -1;
		}
		else
		{
			scrollDirection = 1;
		}
		
		// The fling values only serve to make computeScrollOffset return true in AutoScrollThread,
		// which then steps one image and stops the scroller.
		scroller.fling(0, 0, (int) velocityX, (int) velocityY, 0, 10000, 0, 10000);
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		 
		// Each scroll event steps one image with wrap-around: with 3 paths and currentIndex 2, a
		// leftward drag gives 0, and a rightward drag from 0 gives 2. Equal x positions change
		// nothing.
		if(e2.getX() < e1.getX()) //手向左滑动
		{
			if(currentIndex < imagePaths.size() - 1)
			{
				currentIndex++;
				loadImage((String) imagePaths.get(currentIndex));
			}
			else
			{
				currentIndex = 0;
				loadImage((String) imagePaths.get(0)); 
			}
		}

		if(e2.getX() > e1.getX()) //手向右滑动
		{
			if(currentIndex == 0)
			{
				currentIndex = imagePaths.size() - 1;
				loadImage((String) imagePaths.get(currentIndex));
			}
			else
			{
				currentIndex--;
				loadImage((String) imagePaths.get(currentIndex));
			}
		}
		
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
		
	}

	
	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)//接收触屏事件，交给gestureDetector手势类来进行处理
	{
		// Every event goes to the gesture detector, which calls onScroll and onFling; returning
		// true keeps the MOVE and UP events of the gesture coming.
		gestureDetector.onTouchEvent(event);
		
		switch (event.getAction()) {   
	    case MotionEvent.ACTION_DOWN:
	        break;
	    case MotionEvent.ACTION_MOVE:
	        break;
	    case MotionEvent.ACTION_UP:
	        break;
		}
		
		return true;
	}
	
	@Override
	public void pause()
	{
		
	}

	@Override
	public void resume()
	{
		
	}
	
	@Override
	public void run()
	{
		while(this.running)
		{
			drawFrame();
			updateFrame();

			try
			{
				// Sets the pace at about ten frames a second.
				Thread.sleep(100);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setRotation(float rotation) {
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The flags are set before the threads start so their loops run. The first image is loaded
		// at once, so at least one path is needed.
		this.running = true;
		
		new Thread(this).start();

		loadImage((String) imagePaths.get(0));
		
		scrollThread = new AutoScrollThread(this);
		scrollThread.running = true;
		scrollThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		this.running = false;
		// Both loops end at their next check of their flag.
		scrollThread.running = false;
		
		BitmapLoader.recycle(currentBitmap);
	}
	
}
