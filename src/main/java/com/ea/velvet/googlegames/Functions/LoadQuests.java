/*
 * Reads an integer quest selector from the first ActionScript argument. It passes that selector,
 * with the games client from the shared GoogleGamesExtension.context, to loadQuests. The helper is
 * ensured before the client is fetched, failures are logged, and the function returns null.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.google.android.gms.common.api.GoogleApiClient;

public class LoadQuests
implements FREFunction
{

  //Used for Logging
  private static String TAG = "[LoadQuests]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override
  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[LoadQuests] Entering call()"  );
    try{

      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity() );
            
      GoogleApiClient googleClient =  GoogleGamesExtension.context.getGamesClient();

      // A missing argument, or one that cannot be read as an int, throws here, so loadQuests is
      // skipped and only the log entry remains.
      int questSelector = objects[0].getAsInt(); 

      GoogleGamesExtension.context.loadQuests(googleClient, questSelector);

      
    } catch (Exception e) {
      Log.e(TAG, "[LoadQuests] something is wrong cannot Load achievements!!!!" , e);
      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[LoadQuests] Exiting call()"  );
    return null;
  }
}
