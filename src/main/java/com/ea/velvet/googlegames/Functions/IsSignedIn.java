/*
 * Tells ActionScript whether a player is signed in, creating the shared helper first if needed.
 * The result is a Boolean FREObject, or null if any step throws.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;

public class IsSignedIn implements FREFunction {
	private static String TAG = "[IsSignedIn]";

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		GameHelper.debugLog(TAG, "[IsSignedIn] Entering call()");
		
		FREObject result = null;
		// Defaults to false, so the exit log below still prints a value when the sign-in check
		// fails.
		Boolean isSignedIn = false;
		
		try {
    		GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());
    		
    		isSignedIn = GoogleGamesExtension.context.isSignedIn();
    		
    		result = FREObject.newObject(isSignedIn.booleanValue());
		}
		catch (Exception e) {
			Log.e(TAG, "[IsSignedIn] something is wrong cannot know signedin!!!!", e);
			e.printStackTrace();    		
    	}
		
		GameHelper.debugLog(TAG, "[IsSignedIn] Exiting call(). SignedIn = " + isSignedIn);
		
		return result;
	}
}
