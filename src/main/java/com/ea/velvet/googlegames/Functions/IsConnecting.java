/*
 * Reports to ActionScript whether the shared helper is still connecting, creating that helper
 * first if needed. The answer is wrapped as an ActionScript Boolean. On any failure the caller
 * receives null.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;

public class IsConnecting implements FREFunction {
	private static String TAG = "[IsConnecting]";

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		GameHelper.debugLog(TAG, "[IsConnecting] Entering call()");
		
		FREObject result = null;
		// Starts as false, so the exit log prints false when the query throws.
		Boolean isConnecting = false;
		
		try {
    		GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());
    		
    		isConnecting = GoogleGamesExtension.context.isConnecting();
    		
    		// Unboxed explicitly because newObject is given a primitive boolean here.
    		result = FREObject.newObject(isConnecting.booleanValue());
		}
		catch (Exception e) {
			Log.e(TAG, "[IsConnecting] something is wrong cannot know if connecting!!!!", e);
			e.printStackTrace();    		
    	}
		
		GameHelper.debugLog(TAG, "[IsConnecting] Exiting call(). isConnecting = " + isConnecting);
		
		return result;
	}


}
