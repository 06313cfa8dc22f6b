/*
 * Returns the signed-in player's id to ActionScript. It makes sure the shared helper exists, takes
 * that helper's Games API client and asks the extension context for the player id, which it wraps
 * as an FREObject.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.google.android.gms.common.api.GoogleApiClient;

public class GetCurrentPlayerId implements FREFunction {
	private static String TAG = "[GetCurrentPlayerId]";

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		GameHelper.debugLog(TAG, "[GetCurrentPlayerId] Entering call()");
		
		// Stays null if any step throws, so ActionScript receives null instead of an id.
		FREObject result = null;
		
		try {
    		GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());
    		GoogleApiClient mHelperGoogleApiClient = GoogleGamesExtension.context.getGamesClient();
    		
    		result = FREObject.newObject(GoogleGamesExtension.context.getPlayerId(mHelperGoogleApiClient));
		}
		catch (Exception e) {
			Log.e(TAG, "[GetCurrentPlayerId] something is wrong cannot know player id!!!!", e);
			e.printStackTrace();    		
    	}
		
		GameHelper.debugLog(TAG, "[GetCurrentPlayerId] Exiting call()");
		
		return result;
	}
}
