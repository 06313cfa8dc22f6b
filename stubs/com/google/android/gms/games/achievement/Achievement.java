// Stand-in for Google Play Games services' Achievement, which can't be had here.
package com.google.android.gms.games.achievement;

/** One achievement as a load found it. */
public interface Achievement {
	int TYPE_STANDARD = 0;
	int TYPE_INCREMENTAL = 1;

	int STATE_UNLOCKED = 0;
	int STATE_REVEALED = 1;
	int STATE_HIDDEN = 2;

	String getAchievementId();

	String getName();

	String getDescription();

	int getType();

	int getState();

	/** Only incremental achievements have steps; the others throw IllegalStateException. */
	int getCurrentSteps();

	int getTotalSteps();

	long getLastUpdatedTimestamp();
}
