package com.wellavo.android.view.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.bitmap.BitmapLoader2;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Task to help load bitmap in background and notify ImageView to set bitmap for
 * ImageView.
 * 
 */
public class ImageLoadTask extends AsyncTask {

	/**
	 * Weak so a pending load does not keep a discarded view in memory.
	 */
	private final WeakReference imageViewRef;
	private Bitmap decodedBitmap;
	public String url;
	private Context context;

	public ImageLoadTask(ImageView imageView, Context context, String u) {
		super();
		this.imageViewRef = new WeakReference(imageView);
		this.context = context;
		this.url = u;
		this.context = context;
	}

	/**
	 * Use the bitmap loader to decode a bitmap.
	 */
	protected Bitmap decodeBitmap(String... params) {
		// Loads from the url given to the constructor; the execute arguments are not read.
		loadBitmap(url);
		return decodedBitmap;
	}

	@Override
	protected Object doInBackground(Object... parameters) {
		return decodeBitmap((String[]) parameters);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}

	/**
	 * Now set the bitmap to the ImageView.
	 */
	protected void showBitmap(Bitmap bitmap) {
		// A cancelled task never touches the view, even if decoding finished.
		if (isCancelled()) {
			bitmap = null;
		}

		if (imageViewRef != null && bitmap != null) {
			final ImageView imageView = (ImageView) imageViewRef.get();
			// The view must be a CommonImageView; the cast fails otherwise.
			if (imageView != null) {
				((CommonImageView) imageView).setBitmap(bitmap);
			}
		}
	}
	/**
	 * Decode the stream to Bitmap.
	 */
	public void decodeStream(InputStream inputStream) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                     //Disable Dithering mode
		options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// 32 KB decode buffer, 32 * 1024 = 32768 bytes.
		options.inTempStorage=new byte[32 * 1024]; 
        try{ 
        	decodedBitmap= BitmapFactory.decodeStream(inputStream,null,options);
        }catch(java.lang.Exception e) { 
                e.printStackTrace(); 
        }catch(OutOfMemoryError e){ 
                // Retry at half width and height, a quarter of the pixels: 2000x1500 decodes to
                // 1000x750.
                options.inSampleSize = 2; 
                inputStream = BitmapLoader2.getInstance().openStream(context, url);
                decodedBitmap = BitmapFactory.decodeStream(inputStream,null,options);
        }
        try { inputStream.close(); } catch (Exception e) { }
	}

	/**
	 * Load image from the url or Resources
	 */
	public void loadBitmap(String url) {

		// OutOfMemoryError is only logged; decodedBitmap then stays null and the view is left
		// unchanged.
		try {
			// Debug mode uses the loader overload without a context.
			if (AppConfig.useFileSystem) {
				decodeStream(BitmapLoader2.getInstance().openStream(url));
			} else {
				decodeStream(BitmapLoader2.getInstance().openStream(context, url));
			}
		} catch (java.lang.OutOfMemoryError e) {
			Logger.log("imagecomponents", "load", e.toString());
		}

	}

}
