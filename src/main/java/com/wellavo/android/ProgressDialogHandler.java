/*
 * Shows the activity's progress dialog for message 0 and dismisses it for any other message.
 */
package com.wellavo.android;

import android.os.Handler;
import android.os.Message;

class ProgressDialogHandler extends Handler {
    final WellavoActivity activity;
    
    ProgressDialogHandler(WellavoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (message.what == 0) {
            activity.progressDialog.show();
        } else {
            activity.progressDialog.dismiss();
        }
    }
}
