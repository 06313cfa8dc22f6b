package com.ea.velvet.googlegames;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GoogleGamesExtension implements FREExtension {
	private static final String TAG = "GoogleGamesExtension";
	/**
	 * The context every function works through. Holds only the most recent context: createContext
	 * replaces it, and dispose sets it to null.
	 */
	public static GoogleGamesExtensionContext context;

	@Override
	public FREContext createContext(String contextType) {
		Log.d(TAG, "createContext");
		context = new GoogleGamesExtensionContext();
		return context;
	}

	@Override
	public void dispose() {
		Log.d(TAG, "dispose");
		context = null;
	}

	@Override
	public void initialize() {
		Log.d(TAG, "initialize");
	}
}
