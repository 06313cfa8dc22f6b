// Stand-in for Google Play Games services' Milestone, which can't be had here.
package com.google.android.gms.games.quest;

import android.os.Parcel;

/** A snapshot of a milestone. */
public final class MilestoneEntity implements Milestone {
	public static final Creator<MilestoneEntity> CREATOR = new Creator<MilestoneEntity>() {
		@Override
		public MilestoneEntity createFromParcel(Parcel in) {
			return new MilestoneEntity(in.readString(), in.readString(), in.readInt(), in.readLong(), in.readLong(),
					in.createByteArray());
		}

		@Override
		public MilestoneEntity[] newArray(int size) {
			return new MilestoneEntity[size];
		}
	};

	private final String milestoneId;
	private final String eventId;
	private final int state;
	private final long currentProgress;
	private final long targetProgress;
	private final byte[] completionRewardData;

	public MilestoneEntity(String milestoneId, String eventId, int state, long currentProgress, long targetProgress,
			byte[] completionRewardData) {
		this.milestoneId = milestoneId;
		this.eventId = eventId;
		this.state = state;
		this.currentProgress = currentProgress;
		this.targetProgress = targetProgress;
		this.completionRewardData = completionRewardData;
	}

	@Override
	public String getMilestoneId() {
		return milestoneId;
	}

	@Override
	public String getEventId() {
		return eventId;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public long getCurrentProgress() {
		return currentProgress;
	}

	@Override
	public long getTargetProgress() {
		return targetProgress;
	}

	@Override
	public byte[] getCompletionRewardData() {
		return completionRewardData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The fields are written bare, in the order CREATOR reads them back; the real class writes a
	 * versioned SafeParcelable layout, so neither can read the other's parcels.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(milestoneId);
		dest.writeString(eventId);
		dest.writeInt(state);
		dest.writeLong(currentProgress);
		dest.writeLong(targetProgress);
		dest.writeByteArray(completionRewardData);
	}
}
