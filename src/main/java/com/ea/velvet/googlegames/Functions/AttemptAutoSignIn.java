/*
 * Bridges an AIR native call to an automatic Google Play Games sign-in. It first makes sure the
 * shared helper exists for the calling activity, then starts the sign-in attempt through the
 * extension context. Failures are logged instead of thrown, and null is returned to ActionScript.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;

public class AttemptAutoSignIn implements FREFunction {
	private static String TAG = "[AttemptAutoSignIn]";

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		GameHelper.debugLog(TAG, "[AttemptAutoSignIn] Entering call()");
		
		try {
    		// The helper has to exist before the sign-in call, since both calls act on the same
    		// shared extension context.
    		GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());
    		GoogleGamesExtension.context.attemptAutoSignIn();
		}
		catch (Exception e) {
			Log.e(TAG, "[AttemptAutoSignIn] something is wrong!!!!", e);
			e.printStackTrace();    		
    	}
		
		GameHelper.debugLog(TAG, "[AttemptAutoSignIn] Exiting call()");
		
		return null;
	}
}
