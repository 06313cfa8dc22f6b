// Stand-in for Google Play Games services' QuestBuffer, which can't be had here.
package com.google.android.gms.games.quest;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class QuestBuffer extends AbstractDataBuffer<Quest> {
	public QuestBuffer(List<Quest> quests) {
		super(quests);
	}
}
