/*
 * Forwards an ActionScript request to the shared GoogleGamesExtension.context. It first ensures a
 * helper for the caller's activity, then fetches the games client and hands it to
 * loadAchievements. Exceptions are logged, not rethrown, and null is returned in every case.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.google.android.gms.common.api.GoogleApiClient;

public class LoadAchievements
implements FREFunction
{

  //Used for Logging
  private static String TAG = "[LoadAchievements]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override
  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[LoadAchievements] Entering call()"  );
    try{

      
      // The helper step comes first, before the client is fetched from the same shared context.
      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity() );
      GoogleApiClient googleClient =  GoogleGamesExtension.context.getGamesClient();
      GoogleGamesExtension.context.loadAchievements(googleClient);

      
    } catch (Exception e) {
      Log.e(TAG, "[LoadAchievements] something is wrong cannot Load achievements!!!!" , e);
      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[LoadAchievements] Exiting call()"  );
    return null;
  }
}
