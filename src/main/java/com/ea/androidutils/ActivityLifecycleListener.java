/*
 * Forwards Android activity lifecycle callbacks to the ActionScript side of a native extension.
 * Each of the seven callbacks logs its own name, then dispatches an asynchronous status event
 * whose code is that name and whose level is the fixed string "empty". Listeners must therefore
 * tell events apart by code alone. The activity and bundle arguments are never passed on.
 */
package com.ea.androidutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	private FREContext mFreContext;
	
	/**
	 * The context must be non-null, because every callback dereferences it without a check.
	 */
	public ActivityLifecycleListener(FREContext ctx) {
		mFreContext = ctx;
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Log.i("Activity listener", "onActivityCreated");
		mFreContext.dispatchStatusEventAsync("onActivityCreated", "empty");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		Log.i("Activity listener", "onActivityDestroyed");
		mFreContext.dispatchStatusEventAsync("onActivityDestroyed", "empty");
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Log.i("Activity listener", "onActivityPaused");
		mFreContext.dispatchStatusEventAsync("onActivityPaused", "empty");
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Log.i("Activity listener", "onActivityResumed");
		mFreContext.dispatchStatusEventAsync("onActivityResumed", "empty");
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
		Log.i("Activity listener", "onActivitySaveInstanceState");
		// The outState bundle is left untouched, so nothing is saved for the activity here.
		mFreContext.dispatchStatusEventAsync("onActivitySaveInstanceState", "empty");
	}

	@Override
	public void onActivityStarted(Activity activity) {
		Log.i("Activity listener", "onActivityStarted");
		mFreContext.dispatchStatusEventAsync("onActivityStarted", "empty");
	}

	@Override
	public void onActivityStopped(Activity activity) {
		Log.i("Activity listener", "onActivityStopped");
		mFreContext.dispatchStatusEventAsync("onActivityStopped", "empty");		
	}

}
