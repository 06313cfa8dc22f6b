/*
 * Increments an achievement for ActionScript. It makes sure the shared helper exists, gets the
 * Games API client and passes it to the extension context along with the achievement id and step
 * count. Nothing is returned, and errors are logged instead of reaching the caller.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.google.android.gms.common.api.GoogleApiClient;

public class IncrementAchievement implements FREFunction {
    private static String TAG = "[IncrementAchievement]";

    @Override
    public FREObject call(FREContext context, FREObject[] objects) {
        GameHelper.debugLog(TAG, "[IncrementAchievement] Entering call()");

        try {
            GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());
            GoogleApiClient mHelperGoogleApiClient = GoogleGamesExtension.context.getGamesClient();

            // Expects objects[0] to be the achievement id string and objects[1] to be an int step
            // count. A missing or mistyped argument throws, and the catch logs it.
            GoogleGamesExtension.context.incrementAchievement(mHelperGoogleApiClient,
                    objects[0].getAsString(), objects[1].getAsInt());
        } catch (Exception e) {
            Log.e(TAG, "[IncrementAchievement] something is wrong cannot increment achievements!!!!", e);
            e.printStackTrace();
        }

        GameHelper.debugLog(TAG, "[IncrementAchievement] Exiting call()");

        return null;
    }
}
