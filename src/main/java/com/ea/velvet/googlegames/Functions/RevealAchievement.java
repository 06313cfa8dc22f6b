/*
 * Reveals one achievement: the ID string from the first ActionScript argument goes, with the games
 * client from the shared GoogleGamesExtension.context, to revealAchievement. The helper is ensured
 * first. Exceptions are logged rather than passed to ActionScript, and null is always returned.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.google.android.gms.common.api.GoogleApiClient;

public class RevealAchievement
implements FREFunction
{

  //Used for Logging
  private static String TAG = "[RevealAchievement]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override
  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[RevealAchievement] Entering call()"  );
    try{

      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity() );
            
      GoogleApiClient googleClient =  GoogleGamesExtension.context.getGamesClient();

      // Read after the client is fetched, so a bad or absent argument still leaves the helper
      // created but skips revealAchievement.
      String achivementID = objects[0].getAsString(); 

      GoogleGamesExtension.context.revealAchievement(googleClient, achivementID);

      
    } catch (Exception e) {
      Log.e(TAG, "[RevealAchievement] something is wrong cannot reveal achievements!!!!" , e);
      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[RevealAchievement] Exiting call()"  );
    return null;
  }
}
