/*
 * Shows a progress bar while a background task runs and hides it when the task ends;
 * doInBackground does no work and returns null, so onPostExecute follows onPreExecute with only
 * the thread switch between them.
 */
package garlavio.android.sxgb.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

public class CAsyncFileDownLoadObserverController extends AsyncTask<String, Integer, Object> {
	private Context context =null;	
	private ProgressBar pb=null;
	
	public CAsyncFileDownLoadObserverController(Context _context,ProgressBar _pb){
		this.context = _context;
		pb=_pb;
	}
	
	@Override
	protected void onPreExecute() {
		pb.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(String... params) {
		isCancelled();
		return null;
	}
	
    @Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		pb.setVisibility(View.INVISIBLE);
	}

	@Override
    protected void onProgressUpdate(Integer... values) { 
		// Values come as (maximum, current), the same order CAsyncDownLoadForResumeBroken
		// publishes.
		pb.setMax(values[0]);
    	pb.setProgress(values[1]);
    }
	
	@Override
	protected void onCancelled() {
		Log.v("yhm","onCancelled()");
	}
}
