package com.wellavo.android;

import android.os.AsyncTask;
import android.widget.Toast;

class UnpackTask extends AsyncTask<Object, Void, Boolean> {

    final ReaderCallback callback;

    UnpackTask(ReaderCallback readerCallback) {
        this.callback = readerCallback;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return this.callback.reader.getBookData();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the UI thread after getBookData has finished in the background; false when the
        // book could not be read.
        if (result.booleanValue()) {
            this.callback.reader.getInstance();
            this.callback.reader.loadingHandler.sendEmptyMessage(1);
        } else {
            // Message 0 is sent before the toast and finish, so the loading handler sees the
            // failure before the activity closes.
            this.callback.reader.loadingHandler.sendEmptyMessage(0);
            Toast.makeText(this.callback.reader, "\u89e3\u538b\u6570\u636e\u6587\u4ef6\u51fa\u9519,\u8bf7\u68c0\u67e5\u60a8\u7684apk\u6587\u4ef6\u662f\u5426\u635f\u574f",
                    1).show();
            this.callback.reader.finish();
        }
    }
}
