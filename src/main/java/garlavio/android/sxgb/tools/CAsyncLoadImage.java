/*
 * Loads a bitmap into an ImageView, with params[0] as the image URL and params[1] as the local
 * cache path. A cached file is decoded directly. Otherwise the image is fetched with a GET,
 * written to the path and decoded from there. onPostExecute sets the result on the view even when
 * it is null, and does nothing when the view is null.
 */
package garlavio.android.sxgb.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CAsyncLoadImage extends AsyncTask<String, Integer, Bitmap> {
	private ImageView imageView = null;
	public CAsyncLoadImage(ImageView _imageView){
		this.imageView = _imageView;
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if(imageView != null){
			imageView.setImageBitmap(bitmap);
		}
	}
	@Override
	protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				if(new File(params[1]).exists()){
					bitmap = BitmapFactory.decodeFile(params[1]);
					return bitmap;
				}else{
					URL xmlUrl = new URL(params[0]);
					HttpURLConnection conn = (HttpURLConnection) xmlUrl.openConnection();
					// Only the connect time is limited, to 10 seconds; reads have no timeout set
					// here.
					conn.setConnectTimeout(10*1000);
					conn.setRequestMethod("GET");
					// Any status other than 200 writes nothing, so the decode below finds no file
					// and returns null.
					if(conn.getResponseCode() == 200){	                
					    InputStream in = conn.getInputStream();
					    FileOutputStream outStream = new FileOutputStream(params[1]);
					    int buffersize=1024;
					    byte[] data = new byte[buffersize];
					    int len=0;
					    while((len = in.read(data))!=-1){
					    	outStream.write(data, 0, len);	
					    }
					    outStream.flush();
					    outStream.close();
					    in.close();
					}
				}	
			}catch(Exception e){
				Log.v("yhm", "[DownLoad Image Error!]CAsyncLoadImage.doInBackground():"+e.getMessage());
			}
			// Decodes from disk after a download or a caught error; a missing or partial file
			// gives a null bitmap, and a partial one is deleted so that the next load fetches it.
			bitmap = BitmapFactory.decodeFile(params[1]);
			if(bitmap == null)
				new File(params[1]).delete();
		return bitmap;
	}
}
