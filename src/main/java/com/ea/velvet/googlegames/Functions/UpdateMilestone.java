/*
 * Applies an increment to an event, taking the event ID and amount from the first two ActionScript
 * arguments. It passes them, with the games client from the shared GoogleGamesExtension.context,
 * to updateMilestone. Errors are logged and swallowed, and null is returned.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.google.android.gms.common.api.GoogleApiClient;

public class UpdateMilestone 
implements FREFunction
{

  //Used for Logging
  private static String TAG = "[UpdateMilestone]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override

  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[UpdateMilestone] Entering call()"  );
    try{


      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity() );

      GoogleApiClient googleClient =  GoogleGamesExtension.context.getGamesClient();

      String eventId = objects[0].getAsString(); 

      // The ActionScript number is read as a double and narrowed toward zero: 2.9 becomes 2 and
      // -1.5 becomes -1. Values beyond int range saturate to Integer.MAX_VALUE or
      // Integer.MIN_VALUE, and NaN becomes 0.
      int incrementAmount = (int) objects[1].getAsDouble();
      
      GoogleGamesExtension.context.updateMilestone(googleClient,eventId,incrementAmount );
      // Logged only after updateMilestone returns without throwing; a failure skips this line and
      // goes to the error log.
      GameHelper.debugLog(TAG, " EventId "+eventId + " Increment amount = " + incrementAmount  );

    } catch (Exception e) {
      Log.e(TAG, "[UpdateMilestone] something is wrong cannot Load quests!!!!" , e);
      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[UpdateMilestone] Exiting call()"  );
    return null;
  }
}
