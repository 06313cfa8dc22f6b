// Stand-in for Google Play Games services' entry point (Games), which can't be had here.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quests;

/** The Play Games APIs; each needs a connected client. They work on what GamesConsole holds. */
public final class Games {
	public static final Achievements Achievements = GamesConsole.ACHIEVEMENTS;
	public static final Quests Quests = GamesConsole.QUESTS;
	public static final Events Events = GamesConsole.EVENTS;
	public static final Players Players = GamesConsole.PLAYERS;

	private Games() {
	}

	/** The Google account the player signed in with. */
	public static String getCurrentAccountName(GoogleApiClient client) {
		return GamesConsole.currentAccountName(client);
	}
}
