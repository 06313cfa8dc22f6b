// Stand-in for Google Play Games services' Events API, which can't be had here.
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Events {
	/** Counts the event for the player; accepted quests whose milestone tracks it progress. */
	void increment(GoogleApiClient client, String eventId, int incrementAmount);
}
