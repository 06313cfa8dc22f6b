// Stand-in for Google Play Games services' Quest, which can't be had here.
package com.google.android.gms.games.quest;

import android.os.Parcel;

/** A snapshot of a quest. */
public final class QuestEntity implements Quest {
	public static final Creator<QuestEntity> CREATOR = new Creator<QuestEntity>() {
		@Override
		public QuestEntity createFromParcel(Parcel in) {
			return new QuestEntity(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong(),
					in.readLong(), in.readInt() != 0, in.readInt(), MilestoneEntity.CREATOR.createFromParcel(in));
		}

		@Override
		public QuestEntity[] newArray(int size) {
			return new QuestEntity[size];
		}
	};

	private final String questId;
	private final String name;
	private final String description;
	private final long startTimestamp;
	private final long endTimestamp;
	private final long acceptedTimestamp;
	private final boolean endingSoon;
	private final int state;
	private final MilestoneEntity currentMilestone;

	public QuestEntity(String questId, String name, String description, long startTimestamp, long endTimestamp,
			long acceptedTimestamp, boolean endingSoon, int state, MilestoneEntity currentMilestone) {
		this.questId = questId;
		this.name = name;
		this.description = description;
		this.startTimestamp = startTimestamp;
		this.endTimestamp = endTimestamp;
		this.acceptedTimestamp = acceptedTimestamp;
		this.endingSoon = endingSoon;
		this.state = state;
		this.currentMilestone = currentMilestone;
	}

	@Override
	public String getQuestId() {
		return questId;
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
	public long getStartTimestamp() {
		return startTimestamp;
	}

	@Override
	public long getEndTimestamp() {
		return endTimestamp;
	}

	@Override
	public long getAcceptedTimestamp() {
		return acceptedTimestamp;
	}

	@Override
	public boolean isEndingSoon() {
		return endingSoon;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public Milestone getCurrentMilestone() {
		return currentMilestone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes only these nine fields, in this order, and the milestone last; createFromParcel reads
	 * them back in the same order. The Play services QuestEntity carries more fields and lays out
	 * its parcel differently.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(questId);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeLong(startTimestamp);
		dest.writeLong(endTimestamp);
		dest.writeLong(acceptedTimestamp);
		dest.writeInt(endingSoon ? 1 : 0);
		dest.writeInt(state);
		currentMilestone.writeToParcel(dest, flags);
	}
}
