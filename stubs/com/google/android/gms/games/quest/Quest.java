// Stand-in for Google Play Games services' Quest, which can't be had here.
package com.google.android.gms.games.quest;

import android.os.Parcelable;

/** A quest as a load, a claim or the quest screen gave it, with its current milestone. */
public interface Quest extends Parcelable {
	int STATE_UPCOMING = 1;
	int STATE_OPEN = 2;
	int STATE_ACCEPTED = 3;
	int STATE_COMPLETED = 4;
	int STATE_EXPIRED = 5;

	/** The accepted timestamp of a quest not accepted yet. */
	long UNSET_QUEST_TIMESTAMP = -1;

	String getQuestId();

	String getName();

	String getDescription();

	long getStartTimestamp();

	long getEndTimestamp();

	long getAcceptedTimestamp();

	boolean isEndingSoon();

	int getState();

	Milestone getCurrentMilestone();
}
