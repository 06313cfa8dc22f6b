/*
 * Converts the quest that the extension context last recorded as claimed or accepted into
 * ActionScript objects. The native quest's current milestone is copied into a GPGMilestone and
 * mirrored onto an ActionScript Milestone. The quest itself is copied into a GPGQuest and mirrored
 * onto an ActionScript Quest that holds that Milestone. The result is a fixed one-element array
 * with the same element class that GetLoadedQuests uses. Exceptions are logged, and whatever array
 * exists at that point is returned.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GPGMilestone;
import com.ea.velvet.googlegames.GPGQuest;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

public class GetLastClaimedOrAcceptedQuest implements FREFunction {
	private static String TAG = "[GetLastClaimedOrAcceptedQuest]";

	@Override
	public FREArray call(FREContext context, FREObject[] objects) {
		GameHelper.debugLog(TAG,
				"[GetLastClaimedOrAcceptedQuest] Entering call()");

		// Stays null until the array is created. If a later step throws, the one-slot array is
		// returned with slot 0 unset.
		FREArray result = null;

		try {
			GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());

			// QuestActivity sets this value through setLastClaimedOrAcceptedQuest when the quest
			// screen returns RESULT_OK with a quest extra.
			Quest quest = GoogleGamesExtension.context.getLastClaimedOrAcceptedQuest();
			
			Milestone milestone = quest.getCurrentMilestone();

			// The array has a fixed length of 1 (the true flag), so only index 0 is filled.
			result = FREArray.newArray(
					"com.ea.velvet.ane.googlegames.Quest", 1, true);
       		GPGMilestone gpgMilestone = new GPGMilestone(milestone.getMilestoneId(), milestone.getState(), 
       				milestone.getCurrentProgress(), milestone.getTargetProgress(), milestone.getCompletionRewardData(), milestone.getEventId());

		    // The reward bytes are decoded as UTF-8 text and stored as the Milestone's rewardData
		    // string.
		    String jsonString = new String(gpgMilestone.getRewardData(), "UTF-8");   		
		    
		    FREObject fhostMilestone = FREObject.newObject("com.ea.velvet.ane.googlegames.Milestone", null);
		    fhostMilestone.setProperty("eventId",FREObject.newObject(gpgMilestone.getEventId()));
		    fhostMilestone.setProperty("milestoneId",FREObject.newObject(gpgMilestone.getMilestoneId()));
		    fhostMilestone.setProperty("state",FREObject.newObject(gpgMilestone.getState()));
		    fhostMilestone.setProperty("currentProgress",FREObject.newObject(gpgMilestone.getCurrentProgress()));
		    fhostMilestone.setProperty("targetProgress",FREObject.newObject(gpgMilestone.getTargetProgress()));
		    fhostMilestone.setProperty("rewardData",FREObject.newObject(jsonString));
		    
		    // This is called only after every property has been assigned, so the ActionScript
		    // method runs on a fully populated Milestone.
		    fhostMilestone.callMethod("UpdateMilestoneDataFromRewardJSON", null);
		    
       		// The GPGQuest wrapper only feeds the getters below. The ActionScript Quest receives
       		// fhostMilestone, not gpgMilestone, as its currentMilestone.
       		GPGQuest gpgQuest = new GPGQuest(quest.getQuestId(), quest.getName(), quest.getDescription(), 
       				quest.getStartTimestamp(), quest.getEndTimestamp(), quest.getAcceptedTimestamp(), 
       				quest.isEndingSoon(), quest.getState(), gpgMilestone);

       		FREObject fhostQuest = FREObject.newObject("com.ea.velvet.ane.googlegames.Quest", null);
       		
       		fhostQuest.setProperty("questId", FREObject.newObject(gpgQuest.getQuestId()));
       		fhostQuest.setProperty("name" , FREObject.newObject(gpgQuest.getName()));
       		fhostQuest.setProperty("description",FREObject.newObject(gpgQuest.getDescription()));
       		fhostQuest.setProperty("startTimestamp",FREObject.newObject(gpgQuest.getStartTimestamp()));
       		fhostQuest.setProperty("endTimestamp",FREObject.newObject(gpgQuest.getEndTimestamp()));
       		fhostQuest.setProperty("acceptedTimestamp",FREObject.newObject(gpgQuest.getAcceptedTimestamp()));
       		fhostQuest.setProperty("isEndingSoon",FREObject.newObject(gpgQuest.isEndingSoon()));
       		fhostQuest.setProperty("state",FREObject.newObject(gpgQuest.getState()));
       		fhostQuest.setProperty("currentMilestone", fhostMilestone);
    		
       		result.setObjectAt(0, fhostQuest);
       		
		} catch (Exception e) {
			Log.e(TAG,
					"[GetLastClaimedOrAcceptedQuest] something is wrong cannot Load quests!!!!",
					e);
			e.printStackTrace();
		}

		GameHelper.debugLog(TAG,
				"[GetLastClaimedOrAcceptedQuest] Exiting call()");

		return result;
	}
}
