// Stand-in for Google Play Games services' Quests API, which can't be had here.
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Quests {
	/** A selector picks the quests in the Quest state of the same number. */
	int SELECT_UPCOMING = Quest.STATE_UPCOMING;
	int SELECT_OPEN = Quest.STATE_OPEN;
	int SELECT_ACCEPTED = Quest.STATE_ACCEPTED;
	int SELECT_COMPLETED = Quest.STATE_COMPLETED;
	int SELECT_EXPIRED = Quest.STATE_EXPIRED;
	int[] SELECT_ALL_QUESTS = { SELECT_UPCOMING, SELECT_OPEN, SELECT_ACCEPTED, SELECT_COMPLETED, SELECT_EXPIRED };

	/** Quests ending first come first. */
	int SORT_ORDER_ENDING_SOON_FIRST = 1;

	interface LoadQuestsResult extends Result {
		QuestBuffer getQuests();
	}

	interface ClaimMilestoneResult extends Result {
		/** The quest after the claim; null when the claim failed. */
		Quest getQuest();
	}

	PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors, int sortOrder,
			boolean forceReload);

	/** Claims a completed milestone's reward, once. */
	PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId);

	/** The intent of the quest screen showing one quest, to start for a result. */
	Intent getQuestIntent(GoogleApiClient client, String questId);

	/** The intent of the quest screen listing the selected quests, to start for a result. */
	Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors);
}
