/*
 * Returns the quests cached by the extension context to ActionScript as a fixed-length array of
 * Quest objects, one per GPGQuest at the same index. For each quest it first builds an
 * ActionScript Milestone from the quest's current milestone, decoding the reward bytes as UTF-8
 * and having that object process them. It then builds the Quest and attaches the Milestone to it.
 * A failure is logged, and the partly filled array, or null, is returned.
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

import java.util.Vector;

public class GetLoadedQuests implements FREFunction {
    private static String TAG = "[GetLoadedQuests]";

    @Override
    public FREArray call(FREContext context, FREObject[] objects) {
        GameHelper.debugLog(TAG, "[GetLoadedQuests] Entering call()");

        // Stays null when the helper or the quest vector cannot be obtained. An empty vector
        // yields a zero-length array.
        FREArray result = null;


        try {
            GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());
            Vector<GPGQuest> quests = GoogleGamesExtension.context.getQuests();

            // The fixed length equals the vector size, so each quest lands at its own index. If
            // quest i throws, slot i and the later slots stay unset.
            result = FREArray.newArray("com.ea.velvet.ane.googlegames.Quest", quests.size(), true);
            for (int i = 0; i < quests.size(); i++) {
                GPGQuest quest = quests.get(i);

                GPGMilestone milestone = quest.getCurrentMilestone();
                // Decoding with a charset name declares UnsupportedEncodingException, which the
                // general catch below covers.
                String jsonString = new String(milestone.getRewardData(), "UTF-8");

                FREObject fhostMilestone = FREObject.newObject("com.ea.velvet.ane.googlegames.Milestone", null);
                fhostMilestone.setProperty("eventId", FREObject.newObject(milestone.getEventId()));
                fhostMilestone.setProperty("milestoneId", FREObject.newObject(milestone.getMilestoneId()));
                fhostMilestone.setProperty("state", FREObject.newObject(milestone.getState()));
                fhostMilestone.setProperty("currentProgress", FREObject.newObject(milestone.getCurrentProgress()));
                fhostMilestone.setProperty("targetProgress", FREObject.newObject(milestone.getTargetProgress()));
                fhostMilestone.setProperty("rewardData", FREObject.newObject(jsonString));

                // Let the ActionScript side parse the reward JSON
                fhostMilestone.callMethod("UpdateMilestoneDataFromRewardJSON", null);
                
                FREObject fhostQuest = FREObject.newObject("com.ea.velvet.ane.googlegames.Quest", null);

                fhostQuest.setProperty("questId", FREObject.newObject(quest.getQuestId()));
                fhostQuest.setProperty("name", FREObject.newObject(quest.getName()));
                fhostQuest.setProperty("description", FREObject.newObject(quest.getDescription()));
                fhostQuest.setProperty("startTimestamp", FREObject.newObject(quest.getStartTimestamp()));
                fhostQuest.setProperty("endTimestamp", FREObject.newObject(quest.getEndTimestamp()));
                fhostQuest.setProperty("acceptedTimestamp", FREObject.newObject(quest.getAcceptedTimestamp()));
                fhostQuest.setProperty("isEndingSoon", FREObject.newObject(quest.isEndingSoon()));
                fhostQuest.setProperty("state", FREObject.newObject(quest.getState()));
                // The Milestone built above becomes this quest's currentMilestone, so its reward
                // data travels with the quest.
                fhostQuest.setProperty("currentMilestone", fhostMilestone);

                result.setObjectAt(i, fhostQuest);
            }
        } catch (Exception e) {
            Log.e(TAG, "[GetLoadedQuests] something is wrong cannot Load quests!!!!", e);
            e.printStackTrace();
        }

        GameHelper.debugLog(TAG, "[GetLoadedQuests] Exiting call()");

        return result;
    }
}
