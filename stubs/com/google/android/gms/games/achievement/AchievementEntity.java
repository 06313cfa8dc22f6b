// Stand-in for Google Play Games services' Achievement, which can't be had here.
package com.google.android.gms.games.achievement;

/** A snapshot of an achievement. */
public final class AchievementEntity implements Achievement {
	private final String achievementId;
	private final String name;
	private final String description;
	private final int type;
	private final int state;
	private final int currentSteps;
	private final int totalSteps;
	private final long lastUpdatedTimestamp;

	public AchievementEntity(String achievementId, String name, String description, int type, int state,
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

	@Override
	public String getAchievementId() {
		return achievementId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public int getCurrentSteps() {
		if (type != TYPE_INCREMENTAL) {
			throw new IllegalStateException("achievement " + achievementId + " is not incremental");
		}
		return currentSteps;
	}

	@Override
	public int getTotalSteps() {
		if (type != TYPE_INCREMENTAL) {
			throw new IllegalStateException("achievement " + achievementId + " is not incremental");
		}
		return totalSteps;
	}

	@Override
	public long getLastUpdatedTimestamp() {
		return lastUpdatedTimestamp;
	}
}
