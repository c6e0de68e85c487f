/*
 * Runs the component's syncData with the first argument on a background thread, then on the UI
 * thread either calls onSyncSuccess or shows an error toast and removes the loading view.
 */
package com.wellavo.android.view.component.moudle.bookshelf;

import android.os.AsyncTask;
import android.widget.Toast;

class SyncTask extends AsyncTask<String, Integer, Boolean>{

		final BookShelfUIComponent component;

		SyncTask(BookShelfUIComponent component){
			this.component = component;
		}
		@Override
		protected Boolean doInBackground(String... params) {
			return component.syncData(params[0]);
		}
		
		protected void onPostExecute(Boolean result) {
			if(result){
				component.onSyncSuccess();
			}else{
				Toast.makeText(component.context, "同步数据出错", Toast.LENGTH_LONG).show();
				component.removeView(component.loadingView);
			}
			
		}
		
	}
