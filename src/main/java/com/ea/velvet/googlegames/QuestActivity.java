/*
 * Hosts the Play Games quest screens for the extension. onCreate creates the shared helper for
 * this activity, opens either one quest or the full quest list with request code 0, and registers
 * itself with the extension context. When that screen returns, onActivityResult may reset the
 * helper or record the chosen quest. It then tells the extension that the quests were dismissed
 * and closes the activity.
 */
package com.ea.velvet.googlegames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ea.velvet.googlegames.Functions.ShowQuest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.quest.Quest;

public class QuestActivity extends Activity {

   static final String TAG = "[QuestActivity]";
   private static final String TAG_SUCCESS = "success";
   final int RC_UNUSED = 5001;
   
   @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Only results for request code 0, the code used in onCreate, reach the helper and
		// dismissal handling. Any other result just finishes the activity.
		if (requestCode == 0) {
			GameHelper.debugLog(TAG, "Inside QuestActivity onActivityResult!");
			
			GameHelper.debugLog(TAG, "resultCode ------> " + resultCode);

			 // A result code of 10001 destroys the shared helper instead of reading a quest.
			 if (resultCode == 10001) {
				   GoogleGamesExtension.context.destroyHelper();
			 } else if (resultCode == Activity.RESULT_OK) {
				if (intent != null) {
					Quest quest = (Quest) intent
							.getParcelableExtra("quest");
					if (quest != null) {
			      		GoogleGamesExtension.context.setLastClaimedOrAcceptedQuest(quest);
			      	}    
				}
			} 
          
			// This is dispatched for every request-code-0 result, whether a quest came back,
			// nothing was chosen or the helper was destroyed.
			GoogleGamesExtension.context.dispatchQuestsDismissed();

		}

		// finish the activity in any case
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		GoogleGamesExtension.context.logEvent(TAG, "Quest activiy started");
		
		super.onCreate(savedInstanceState);
		
		GoogleGamesExtension.context.createHelperIfNeeded(this);

		GoogleApiClient mHelperGoogleApiClient = GoogleGamesExtension.context.getGamesClient();
		Bundle extras = getIntent().getExtras();
		
		// Any extras select the single-quest screen, using the id stored under
		// ShowQuest.QUEST_BUNDLE_KEY. With no extras, the full quest list is shown.
		if (extras != null) {
			String questId = extras.getString(ShowQuest.QUEST_BUNDLE_KEY);
			startActivityForResult(
					GoogleGamesExtension.context.getQuestIntent(mHelperGoogleApiClient, questId), 0);
		} else {
			startActivityForResult(GoogleGamesExtension.context.getQuestsIntent(mHelperGoogleApiClient), 0);
		}

		GoogleGamesExtension.context.registerActivity(this);
	}

	@Override
	protected void onStart() { 
		GameHelper.debugLog(TAG, "Inside QuestActivity onStart()");
		
		super.onStart();
	}
}
