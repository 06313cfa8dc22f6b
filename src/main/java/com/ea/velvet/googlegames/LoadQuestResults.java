/*
 * Receives the asynchronous result of a quest load. A failed status is logged with its status code
 * turned into text. A successful result hands the quest buffer to the extension context, which
 * reads the quests from it.
 */
package com.ea.velvet.googlegames;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.Quests;

public class LoadQuestResults implements ResultCallback<Quests.LoadQuestsResult> {

	static final String TAG = "[LoadQuestResults]";

	@Override
	public void onResult(Quests.LoadQuestsResult result) {
		GameHelper.debugLog(TAG, "[LoadQuestResults] Entering call()");

		if (!result.getStatus().isSuccess()) {
			Log.e("LoadQuestResults", GameHelperUtils.gamesStatusCodeToString(result.getStatus().getStatusCode()));

		} else {
			QuestBuffer qb = result.getQuests();
			GoogleGamesExtension.context.loadQuestsFromBuffer(qb);
			// The exit log runs only on the success path.
			GameHelper.debugLog(TAG, "[LoadQuestResults] Exiting call()");
		}
	}
}
