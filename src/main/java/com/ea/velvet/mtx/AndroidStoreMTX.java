/*
 * Android entry point of the extension: initialize publishes this instance in NativeObjects and
 * maps GooglePlayMTXActivity to GooglePlayPurchaseActivityDelegate in the activity monitor, and
 * createContext builds a new AndroidStoreMTXContext on each call.
 */
package com.ea.velvet.mtx;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.ea.velvet.mtx.gsv3.GooglePlayMTXActivity;

public class AndroidStoreMTX implements MTXExtension {

	public static final String TAG = "MTX";

	@Override
	public void initialize() {
		Log.d(TAG, "Initializing Extension");
		
		NativeObjects.extensionInstance = this;
		NativeObjects.mtxActivityMon.registerActivityDelegate(GooglePlayMTXActivity.class, GooglePlayPurchaseActivityDelegate.class);
	}

	@Override
	public FREContext createContext(String contextType) {
		Log.d(TAG,"Creating Context");
		return new AndroidStoreMTXContext();
	}

	@Override
	public void dispose() {
		// Drops the shared references to the app, context, extension and activity, so later code
		// sees null rather than a disposed object.
		NativeObjects.appContext = null;
		NativeObjects.extensionContext = null;
		NativeObjects.extensionInstance = null;
		NativeObjects.appActivity = null;
	}

}
