/*
 * Hands the achievements cached by the extension context to ActionScript. It makes sure the shared
 * helper exists and reads the GPGAchievement vector. It then builds a fixed-length array holding
 * one ActionScript GPGAchievement per entry, at the same index, copying id, texts, step counts,
 * last-update time, state and type. Errors are logged, not thrown.
 */
package com.ea.velvet.googlegames.Functions;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GPGAchievement;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.GoogleGamesExtension;

import java.util.Vector;

public class GetLoadedAchievements implements FREFunction {
	private static String TAG = "[GetLoadedAchievements]";

	@Override
	public FREArray call(FREContext context, FREObject[] objects) {
		GameHelper.debugLog(TAG, "[GetLoadedAchievements] Entering call()");
		
	   // Stays null if the helper call or the vector read fails. An empty vector gives a
	   // zero-length array.
	   FREArray result = null;
		
		
		try {
			

    		GoogleGamesExtension.context.createHelperIfNeeded(context.getActivity());
    		Vector<GPGAchievement> achievements =  GoogleGamesExtension.context.getAchievements();

    		// The array is sized to the vector and fixed, so every loop index fits. If building
    		// entry i throws, earlier slots stay filled and slot i onward stay unset in the
    		// returned array.
    		result = FREArray.newArray("com.ea.velvet.ane.googlegames.GPGAchievement", achievements.size(), true);

    		  for(int i = 0; i < achievements.size() ; i++)
			    {
    			  GPGAchievement achievement = achievements.get(i);
    			  
    			  FREObject fhostAchievement = FREObject.newObject("com.ea.velvet.ane.googlegames.GPGAchievement", null);

    			  fhostAchievement.setProperty("achievementId", FREObject.newObject(achievement.getAchievementId()));
    			  fhostAchievement.setProperty("description", FREObject.newObject(achievement.getDescription()));
    			  fhostAchievement.setProperty("name", FREObject.newObject(achievement.getName()));
    			  fhostAchievement.setProperty("currentSteps", FREObject.newObject(achievement.getCurrentSteps()));
    			  fhostAchievement.setProperty("totalSteps", FREObject.newObject(achievement.getTotalSteps()));
    			  // The ActionScript property is named lastUpdated, while its value comes from
    			  // getLastUpdatedTimestamp.
    			  fhostAchievement.setProperty("lastUpdated", FREObject.newObject(achievement.getLastUpdatedTimestamp()));
    			  fhostAchievement.setProperty("state", FREObject.newObject(achievement.getState()));
    			  fhostAchievement.setProperty("type", FREObject.newObject(achievement.getType()));

      			  result.setObjectAt(i, fhostAchievement);
			    }
    		 		
		}
		catch (Exception e) {
			Log.e(TAG, "[GetLoadedAchievements] something is wrong cannot Load achievements!!!!", e);
			e.printStackTrace();    		
    	}
		
		GameHelper.debugLog(TAG, "[GetLoadedAchievements] Exiting call()");
		
		return result;
	}
}
