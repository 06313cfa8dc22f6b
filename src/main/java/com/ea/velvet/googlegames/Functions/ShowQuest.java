/*
 * Opens QuestActivity for one quest, carrying the ID from the first ActionScript argument in the
 * launching intent's extras under QUEST_BUNDLE_KEY. The shared GoogleGamesExtension.context gets a
 * helper first. Errors are logged and null is returned.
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

public class ShowQuest
implements FREFunction
{

  private static String TAG = "[ShowQuest]";

  /**
   * Public and static: any code reading this extra from the intent must use this exact string.
   */
  public static String QUEST_BUNDLE_KEY="ShowQuest_QuestID";

  public FREObject call(FREContext context, FREObject[] objects)
  {
    GameHelper.debugLog(TAG, "[ShowQuest] Entering call()");
    try
    {
      GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());

      Intent intent = new Intent(context.getActivity().getApplicationContext(), QuestActivity.class);
      // If this read throws, the intent has been built but is never started.
      String questID = objects[0].getAsString();
      intent.putExtra(QUEST_BUNDLE_KEY, questID);
      context.getActivity().startActivity(intent);
    }
    catch (Exception e)
    {
      Log.e(TAG, "[ShowQuest] something is wrong cannot Show Quests!!!!", e);

      e.printStackTrace();
    }
    GameHelper.debugLog(TAG, "[ShowQuest] Exiting call()");
    return null;
  }
}
