package com.ea.androidutils;

import android.app.Activity;
import android.app.Application;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The extension's context. Once the runtime has attached the AIR activity and takes the function
 * map, the activity's Application gets an ActivityLifecycleListener for this context, so each
 * lifecycle callback reaches ActionScript as a status event until dispose.
 */
public class AndroidUtilsContext extends FREContext {
	private Application mApplication = null;
	private ActivityLifecycleListener mListener = null;

	@Override
	public Map<String, FREFunction> getFunctions() {
		Activity activity = getActivity();
		if(mListener == null && activity != null) {
			mApplication = activity.getApplication();
			mListener = new ActivityLifecycleListener(this);
			mApplication.registerActivityLifecycleCallbacks(mListener);
		}
		
		// The keys are the names the ActionScript side calls by. WatchActivityFunc binds to the
		// looper of this thread.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("threadSleep", new ThreadSleepFunc());
		functions.put("watchActivity", new WatchActivityFunc());
		
		return functions;
	}

	@Override
	public void dispose() {
		if(mListener != null) {
			mApplication.unregisterActivityLifecycleCallbacks(mListener);
			mListener = null;
			mApplication = null;
		}
	}
}
