/*
 * Holds one achievement's values as GoogleGamesExtensionContext.loadAchievements copies them out
 * of a Play Games achievement buffer, so they stay readable after that buffer is released. Every
 * field is final and is set once by the constructor, and the getters only return them.
 */
package com.ea.velvet.googlegames;

/** An achievement as the last load found it, for GetLoadedAchievements. */
public class GPGAchievement {
	private final String achievementId;
	private final String name;
	private final String description;
	private final int type;
	private final int state;
	/**
	 * Both step counts are 0 unless the achievement's type is incremental, because
	 * loadAchievements writes 0 for every other type instead of asking.
	 */
	private final int currentSteps;
	private final int totalSteps;
	private final long lastUpdatedTimestamp;

	public GPGAchievement(String achievementId, String name, String description, int type, int state,
			int currentSteps, int totalSteps, long lastUpdatedTimestamp) {
		this.achievementId = achievementId;
		this.name = name;
		this.description = description;
		this.type = type;
		this.state = state;
		this.currentSteps = currentSteps;
		this.totalSteps = totalSteps;
		this.lastUpdatedTimestamp = lastUpdatedTimestamp;
	}

	public String getAchievementId() {
		return achievementId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public int getCurrentSteps() {
		return currentSteps;
	}

	public int getTotalSteps() {
		return totalSteps;
	}

	public long getLastUpdatedTimestamp() {
		return lastUpdatedTimestamp;
	}
}
