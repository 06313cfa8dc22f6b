/*
 * Entry point for the AIR native extension: createContext builds a NanigansExtensionContext and
 * stores it in a static field that both dispose methods clear.
 */
package com.ea.velvet.nanigans;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NanigansExtension implements FREExtension {
	private static final String TAG = "NanigansExtension";
	public static NanigansExtensionContext context;

	@Override
	public FREContext createContext(final String contextType) {
		Log.d(TAG, "createContext");
		context = new NanigansExtensionContext();
		Log.d(TAG, "context created");
		return context;
	}

	@Override
	public void dispose() {
		Log.d(TAG, "dispose");
		context = null;
		Log.d(TAG, "exiting dispose");
	}

	@Override
	public void initialize() {
		Log.d(TAG, "Entering initialize");
		Log.d(TAG, "exiting initialize");

	}
	 
	/**
	 * Needs a live context: after either dispose, or before createContext, context is null and
	 * this throws NullPointerException.
	 */
	public static void log(final String s) {
		context.dispatchStatusEventAsync("LOGGING", s);
	}
}
