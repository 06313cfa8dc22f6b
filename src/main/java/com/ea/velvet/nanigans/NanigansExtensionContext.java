/*
 * Extension context exposing the single trackNanigansEvent function to the AIR runtime; disposing
 * it clears the static context reference in NanigansExtension.
 */
package com.ea.velvet.nanigans;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class NanigansExtensionContext extends FREContext {
	private static final String TAG = "NanigansExtensionContext";

	@Override
	public void dispose() {
		Log.d(TAG, "Entering dispose");
		NanigansExtension.context = null;
		Log.d(TAG, "Exiting dispose");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.d(TAG, "getFunctions");
		final Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		// The key is the name the ActionScript side calls, and each getFunctions call builds a new
		// TrackNanigansEvent.
		functions.put("trackNanigansEvent", new TrackNanigansEvent());

		Log.d(TAG, "exit getFunctions()");
		return functions;
	}
	
	
}
