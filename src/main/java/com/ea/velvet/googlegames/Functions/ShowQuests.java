/*
 * Opens QuestActivity with no extras after making sure the shared GoogleGamesExtension.context has
 * a helper for the caller's activity. Unlike ShowQuest, no argument is read and QUEST_BUNDLE_KEY
 * is not set, so the started activity's intent carries no quest ID. Failures are logged and
 * swallowed, and null is always returned.
 */
package com.ea.velvet.googlegames.Functions;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.ea.velvet.googlegames.QuestActivity;

public class ShowQuests
implements FREFunction
{

  //Used for Logging
  private static String TAG = "[ShowQuests]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override
  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[ShowQuests] Entering call()"  );
    try{

      
      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity() );
      Intent intent = new Intent(context.getActivity().getApplicationContext(), QuestActivity.class) ;
      context.getActivity().startActivity(intent);
      
    } catch (Exception e) {
      Log.e(TAG, "[ShowQuests] something is wrong cannot Show Quests!!!!" , e);
      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[ShowQuests] Exiting call()"  );
    return null;
  }
}
