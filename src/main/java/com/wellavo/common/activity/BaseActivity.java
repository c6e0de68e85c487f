/*
 * Base activity that creates an EasyTracker in onCreate and reports the activity's start, stop and
 * configuration-change retention to it from the matching lifecycle callbacks. Subclasses share the
 * tracker through getEasyTracker and registerAppKey.
 */
package com.wellavo.common.activity;

import android.app.Activity;
import android.os.Bundle;

import com.wellavo.common.analytics.EasyTracker;

public abstract class BaseActivity extends Activity{

	EasyTracker easyTracker 	=null;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than at the field so setContext can receive the activity; onStart,
        // onStop and registerAppKey rely on it being non-null.
        easyTracker                 =new EasyTracker();
        easyTracker.setContext(this);
       
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        easyTracker.trackActivityStart(this);
       
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        final Object retainState = super.onRetainNonConfigurationInstance();

        easyTracker.trackActivityRetainNonConfigurationInstance();
        return retainState;
    }

    @Override
    protected void onStop() {
        super.onStop();
        easyTracker.trackActivityStop(this);
       
    }

    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
    @Override
    protected void onPause(){
    		super.onPause();
    }

	public EasyTracker getEasyTracker() {
		return easyTracker;
	}

	public void setEasyTracker(EasyTracker easyTracker) {
		this.easyTracker = easyTracker;
	}
	
	/**
	 * Only valid after onCreate has created the tracker.
	 */
	protected void registerAppKey(String key){
		easyTracker.loadParameters(key);
	}
    
}
