/*
 * Claims a quest milestone for ActionScript. After making sure the shared helper exists, it
 * fetches the Games API client and passes it, with the first two arguments read as strings, to the
 * extension context's claimMilestone. Nothing is returned.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.google.android.gms.common.api.GoogleApiClient;

public class ClaimMilestone implements FREFunction {
	private static String TAG = "[ClaimMilestone]";

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		GameHelper.debugLog(TAG, "[ClaimMilestone] Entering call()");
		
		try {
    		GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());

    		GoogleApiClient mHelperGoogleApiClient = GoogleGamesExtension.context.getGamesClient();
    		
    		// objects[0] and objects[1] are read as strings. Fewer than two arguments throws
    		// ArrayIndexOutOfBoundsException, which the catch below logs.
    		GoogleGamesExtension.context.claimMilestone(mHelperGoogleApiClient, objects[0].getAsString(), objects[1].getAsString());
		}
		catch (Exception e) {
			Log.e(TAG, "[ClaimMilestone] something is wrong cannot claim milestone!!!!", e);
			e.printStackTrace();    		
    	}
		
		GameHelper.debugLog(TAG, "[ClaimMilestone] Exiting call()");
		
		return null;
	}
}
