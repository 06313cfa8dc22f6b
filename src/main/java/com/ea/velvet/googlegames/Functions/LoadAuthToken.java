/*
 * Asks the shared GoogleGamesExtension.context to load an auth token after making sure a helper
 * exists for the caller's activity. No argument is read and no client is passed. Any exception is
 * logged and swallowed, and the call always returns null, so a token cannot reach ActionScript
 * through this return value.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;

public class LoadAuthToken
implements FREFunction
{

  //Used for Logging
  private static String TAG = "[LoadAuthToken]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override
  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[LoadAuthToken] Entering call()"  );
    try{

      
      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity() );
      GoogleGamesExtension.context.loadAuthToken();
      
    } catch (Exception e) {
      Log.e(TAG, "[LoadAuthToken] something is wrong cannot Show achievements!!!!" , e);
      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[LoadAuthToken] Exiting call()"  );
    return null;
  }
}
