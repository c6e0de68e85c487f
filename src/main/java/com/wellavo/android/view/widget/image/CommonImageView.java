package com.wellavo.android.view.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.wellavo.android.bitmap.BitmapLoader;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Common image view for image gallery,album etc.
 * 
 */
public class CommonImageView extends ImageView {

	Bitmap bitmap=null;
	private ReentrantLock lock=new ReentrantLock();
	public CommonImageView(Context context) {
		super(context);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		// Locked so calls from different threads apply the image and the field as one step.
		lock.lock();
		try{
			setScaleType(ScaleType.FIT_XY);
			setImageBitmap(bitmap);
			this.bitmap = bitmap;
		}finally{
			lock.unlock();
		}

	}
	
	/**
	 * Clear the Bitmap referenced by the view and
	 * post a task that releases the image.
	 */
	public void clearBitmap(){
		// Called from a background pass; setBitmap and the recycle of the bitmap held now run
		// later on the UI thread via post.
		post(new ClearImageTask(this));
		bitmap=null;
	}
	/**
	 * Always call this method to recycle a bitmap to save memory for embedded system.
	 */
	public void recycle(){
		Bitmap old = bitmap;
		setBitmap(null);
		BitmapLoader.recycle(old);
	}
}
