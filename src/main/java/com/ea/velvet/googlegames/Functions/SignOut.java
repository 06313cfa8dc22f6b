/*
 * Makes sure the shared GoogleGamesExtension.context has a helper for the caller's activity, then
 * asks it to sign out. No argument is read. Any exception from either step is logged and
 * swallowed, and the call returns null, so ActionScript cannot tell from the result whether
 * sign-out happened.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;

public class SignOut
implements FREFunction
{

  //Used for Logging
  private static String TAG = "[SignOut]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override
  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[SignOut] Entering call()"  );
    try{

      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity() );
      GoogleGamesExtension.context.signOut();
      
    } catch (Exception e) {
      Log.e(TAG, "[SignOut] something is wrong !!!!" , e);
      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[SignOut] Exiting call()"  );
    return null;
  }
}
