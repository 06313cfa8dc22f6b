// Stand-in for Google Play Games services' Achievements API, which can't be had here.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Achievements {
	interface LoadAchievementsResult extends Result {
		AchievementBuffer getAchievements();
	}

	PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);

	void unlock(GoogleApiClient client, String id);

	void increment(GoogleApiClient client, String id, int numSteps);

	void reveal(GoogleApiClient client, String id);

	/** The intent of the achievements screen, to start for a result. */
	Intent getAchievementsIntent(GoogleApiClient client);
}
