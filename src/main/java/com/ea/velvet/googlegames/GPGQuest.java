/*
 * Holds one quest's values as loadQuestsFromBuffer copies them from a Play Games quest buffer
 * before releasing it, together with a GPGMilestone built from that quest's current milestone.
 * Every field is final and set once by the constructor, so a loaded list does not change after the
 * load that made it.
 */
package com.ea.velvet.googlegames;

/** A quest as a load found it, with its current milestone, for GetLoadedQuests. */
public class GPGQuest {
	private final String questId;
	private final String name;
	private final String description;
	private final long startTimestamp;
	private final long endTimestamp;
	private final long acceptedTimestamp;
	/**
	 * The flag exactly as the quest reported it; nothing here works it out from endTimestamp.
	 */
	private final boolean isEndingSoon;
	private final int state;
	/**
	 * When built by loadQuestsFromBuffer this is a new GPGMilestone made in the same loop pass, so
	 * it is never null there.
	 */
	private final GPGMilestone currentMilestone;

	public GPGQuest(String questId, String name, String description, long startTimestamp, long endTimestamp,
			long acceptedTimestamp, boolean isEndingSoon, int state, GPGMilestone currentMilestone) {
		this.questId = questId;
		this.name = name;
		this.description = description;
		this.startTimestamp = startTimestamp;
		this.endTimestamp = endTimestamp;
		this.acceptedTimestamp = acceptedTimestamp;
		this.isEndingSoon = isEndingSoon;
		this.state = state;
		this.currentMilestone = currentMilestone;
	}

	public String getQuestId() {
		return questId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public long getStartTimestamp() {
		return startTimestamp;
	}

	public long getEndTimestamp() {
		return endTimestamp;
	}

	public long getAcceptedTimestamp() {
		return acceptedTimestamp;
	}

	public boolean isEndingSoon() {
		return isEndingSoon;
	}

	public int getState() {
		return state;
	}

	public GPGMilestone getCurrentMilestone() {
		return currentMilestone;
	}
}
