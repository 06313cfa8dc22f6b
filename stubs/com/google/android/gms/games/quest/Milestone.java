// Stand-in for Google Play Games services' Milestone, which can't be had here.
package com.google.android.gms.games.quest;

import android.os.Parcelable;

/** A quest's milestone: progress on one event towards a target, then a reward to claim. */
public interface Milestone extends Parcelable {
	int STATE_NOT_STARTED = 1;
	int STATE_NOT_COMPLETED = 2;
	int STATE_COMPLETED_NOT_CLAIMED = 3;
	int STATE_CLAIMED = 4;

	String getMilestoneId();

	String getEventId();

	int getState();

	long getCurrentProgress();

	long getTargetProgress();

	byte[] getCompletionRewardData();
}
