// Stand-in for Google Play Games services' AchievementBuffer, which can't be had here.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class AchievementBuffer extends AbstractDataBuffer<Achievement> {
	public AchievementBuffer(List<Achievement> achievements) {
		super(achievements);
	}
}
