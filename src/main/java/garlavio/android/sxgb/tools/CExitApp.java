/*
 * Keeps a process-wide list of activities, one per activity class, so exit() can finish each of
 * them and then end the process with System.exit(0).
 */
package garlavio.android.sxgb.tools;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class CExitApp extends Application {

	private List<Activity> activityList=new LinkedList<Activity>();
	private static CExitApp instance;
	
	private CExitApp()
	{
		
	}
	
	public static CExitApp getInstance()
	{
		if(instance==null)
		{
			instance=new CExitApp();
		}
		return instance;
	}
	
	public void addActivity(Activity activity)
	{
		// Matching by class name means a second instance of an already tracked class is not added.
		for(Activity temactivity:activityList)
		{
		    if(temactivity.getClass().getName().equals(activity.getClass().getName())) 
		    { 
		        return;          
		    } 
		}
		activityList.add(activity);
	}
	
	public void exit()
	{
		for(Activity activity:activityList)
		{
			activity.finish();
		}
		System.exit(0);
		
	}
	
	
}
