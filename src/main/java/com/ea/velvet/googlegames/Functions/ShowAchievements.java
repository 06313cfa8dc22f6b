/*
 * Opens AchievementActivity over the caller's activity after making sure the shared
 * GoogleGamesExtension.context has a helper and asking it for the games client. Launch errors are
 * logged and swallowed, and null is returned.
 */
package com.ea.velvet.googlegames.Functions;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.AchievementActivity;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;

public class ShowAchievements
implements FREFunction
{

  //Used for Logging
  private static String TAG = "[ShowAchievements]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override
  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[ShowAchievements] Entering call()"  );
    try{

      
      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity() );
      // The returned client is not kept; the activity below is started whatever this returns, null
      // included.
      GoogleGamesExtension.context.getGamesClient();
      // The application context only supplies the package for this explicit intent; startActivity
      // runs on the activity itself, so no new-task flag is needed.
      Intent intent = new Intent(context.getActivity().getApplicationContext(), AchievementActivity.class) ;
      context.getActivity().startActivity(intent);
      
    } catch (Exception e) {
      Log.e(TAG, "[ShowAchievements] something is wrong cannot Show achievements!!!!" , e);
      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[ShowAchievements] Exiting call()"  );
    return null;
  }
}
