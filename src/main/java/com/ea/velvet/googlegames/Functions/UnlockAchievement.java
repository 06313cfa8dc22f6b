/*
 * Unlocks one achievement by passing the ID string from the first ActionScript argument, with the
 * games client from the shared GoogleGamesExtension.context, to unlockAchievement. The helper is
 * ensured first. Exceptions are logged, not rethrown, and null is always returned.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.google.android.gms.common.api.GoogleApiClient;

public class UnlockAchievement 
implements FREFunction
{

  //Used for Logging
  private static String TAG = "[UnlockAchievement]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override

  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[UnlockAchievement] Entering call()"  );
    try{
      
      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity() );
      
      GoogleApiClient googleClient =  GoogleGamesExtension.context.getGamesClient();

      // An empty objects array throws ArrayIndexOutOfBoundsException, and a non-string value
      // throws a type mismatch; both are caught below and the unlock is skipped.
      String achivementID = objects[0].getAsString(); 

      GoogleGamesExtension.context.unlockAchievement(googleClient,achivementID );

      
    } catch (Exception e) {
      Log.e(TAG, "[UnlockAchievement] something is wrong cannot unlock achievements!!!!" , e);
      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[UnlockAchievement] Exiting call()"  );
    return null;
  }
}
