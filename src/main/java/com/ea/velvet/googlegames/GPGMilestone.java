/*
 * Holds a quest's current milestone as loadQuestsFromBuffer copies it field by field, so the
 * values outlive the released quest buffer; every field is final and set only by the constructor.
 */
package com.ea.velvet.googlegames;

/** A quest's milestone; rewardData holds the reward JSON as bytes. */
public class GPGMilestone {
	private final String milestoneId;
	private final int state;
	private final long currentProgress;
	private final long targetProgress;
	private final byte[] rewardData;
	/**
	 * The event whose count moves this milestone's progress; updateMilestone takes this id when it
	 * increments.
	 */
	private final String eventId;

	public GPGMilestone(String milestoneId, int state, long currentProgress, long targetProgress,
			byte[] rewardData, String eventId) {
		this.milestoneId = milestoneId;
		this.state = state;
		this.currentProgress = currentProgress;
		this.targetProgress = targetProgress;
		this.rewardData = rewardData;
		this.eventId = eventId;
	}

	public String getMilestoneId() {
		return milestoneId;
	}

	public int getState() {
		return state;
	}

	public long getCurrentProgress() {
		return currentProgress;
	}

	public long getTargetProgress() {
		return targetProgress;
	}

	public byte[] getRewardData() {
		return rewardData;
	}

	public String getEventId() {
		return eventId;
	}
}
