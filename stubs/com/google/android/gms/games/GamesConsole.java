// Stand-in for the Google Play Games services backend (the game's console and its one player), which can't be had here.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.AchievementEntity;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.MilestoneEntity;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestEntity;
import com.google.android.gms.games.quest.Quests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What Play Games holds for the game and its one stand-in player, in memory: the achievements and
 * quests set up here, as on the game's console, and what the player did with them (unlocks,
 * increments, reveals, accepted quests, event progress, claims). The screens are intents that
 * nothing here shows: whoever starts one hands its result back, e.g. a quest from acceptQuest.
 * reset() empties it, brings back the default player and lets connections succeed.
 */
public final class GamesConsole {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String ACTION_SHOW_QUESTS = "com.google.android.gms.games.SHOW_QUESTS";
	public static final String EXTRA_QUEST_ID = "com.google.android.gms.games.QUEST_ID";
	public static final String EXTRA_QUEST_SELECTORS = "com.google.android.gms.games.QUEST_SELECTORS";

	/** A quest that ends within a day is ending soon. */
	private static final long ENDING_SOON_MILLIS = 24L * 60 * 60 * 1000;

	private static final class AchievementRecord {
		String id, name, description;
		int type, state, currentSteps, totalSteps;
		long lastUpdated;

		Achievement snapshot() {
			return new AchievementEntity(id, name, description, type, state, currentSteps, totalSteps, lastUpdated);
		}
	}

	private static final class QuestRecord {
		String id, name, description, milestoneId, eventId;
		long start, end, accepted = Quest.UNSET_QUEST_TIMESTAMP, progress, target;
		int state, milestoneState = Milestone.STATE_NOT_STARTED;
		byte[] reward;

		Quest snapshot() {
			long left = end - System.currentTimeMillis();
			return new QuestEntity(id, name, description, start, end, accepted, left > 0 && left < ENDING_SOON_MILLIS,
					state, new MilestoneEntity(milestoneId, eventId, milestoneState, progress, target, reward));
		}
	}

	private static final Map<String, AchievementRecord> achievements = new LinkedHashMap<String, AchievementRecord>();
	private static final Map<String, QuestRecord> quests = new LinkedHashMap<String, QuestRecord>();
	private static String playerId;
	private static String accountName;
	private static int connectionError;

	static {
		reset();
	}

	private GamesConsole() {
	}

	public static void reset() {
		achievements.clear();
		quests.clear();
		setPlayer("stand-in-player", "player@example.com");
		connectionError = ConnectionResult.SUCCESS;
	}

	/** The one player who signs in. */
	public static void setPlayer(String id, String account) {
		playerId = id;
		accountName = account;
	}

	/** Connections fail with this ConnectionResult error from now on; SUCCESS lets them connect. */
	public static void setConnectionError(int errorCode) {
		connectionError = errorCode;
	}

	public static int connectionError() {
		return connectionError;
	}

	/** An achievement of the game; a hidden one stays hidden until revealed or unlocked. */
	public static void addAchievement(String id, String name, String description, int type, int totalSteps,
			boolean hidden) {
		AchievementRecord a = new AchievementRecord();
		a.id = id;
		a.name = name;
		a.description = description;
		a.type = type;
		a.totalSteps = totalSteps;
		a.state = hidden ? Achievement.STATE_HIDDEN : Achievement.STATE_REVEALED;
		achievements.put(id, a);
	}

	/**
	 * A quest of the game with its one milestone: reach targetProgress counts of the event once the
	 * quest is accepted, then claim the reward. It is upcoming before start, expired from end on.
	 */
	public static void addQuest(String questId, String name, String description, long start, long end,
			String milestoneId, String eventId, long targetProgress, byte[] rewardData) {
		QuestRecord q = new QuestRecord();
		q.id = questId;
		q.name = name;
		q.description = description;
		q.start = start;
		q.end = end;
		q.milestoneId = milestoneId;
		q.eventId = eventId;
		q.target = targetProgress;
		q.reward = rewardData;
		long now = System.currentTimeMillis();
		// The state is set only once, when the quest is added: an upcoming quest never opens and
		// an open one never expires as the clock passes start or end, unlike real quests, whose
		// state follows the time; afterwards only acceptQuest and event progress move it.
		q.state = now < start ? Quest.STATE_UPCOMING : now >= end ? Quest.STATE_EXPIRED : Quest.STATE_OPEN;
		quests.put(questId, q);
	}

	/** The player accepts an open quest on the quest screen, which hands back the quest. */
	public static Quest acceptQuest(String questId) {
		QuestRecord q = quests.get(questId);
		if (q.state == Quest.STATE_OPEN) {
			q.state = Quest.STATE_ACCEPTED;
			q.accepted = System.currentTimeMillis();
			q.milestoneState = Milestone.STATE_NOT_COMPLETED;
		}
		return q.snapshot();
	}

	static String currentAccountName(GoogleApiClient client) {
		checkConnected(client);
		return accountName;
	}

	private static void checkConnected(GoogleApiClient client) {
		if (client == null || !client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}

	static final Players PLAYERS = new Players() {
		@Override
		public String getCurrentPlayerId(GoogleApiClient client) {
			checkConnected(client);
			return playerId;
		}
	};

	static final Achievements ACHIEVEMENTS = new Achievements() {
		@Override
		public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
			checkConnected(client);
			List<Achievement> loaded = new ArrayList<Achievement>();
			for (AchievementRecord a : achievements.values()) {
				loaded.add(a.snapshot());
			}
			final AchievementBuffer buffer = new AchievementBuffer(loaded);
			return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
				@Override
				public Status getStatus() {
					return new Status(GamesStatusCodes.STATUS_OK);
				}

				@Override
				public AchievementBuffer getAchievements() {
					return buffer;
				}
			});
		}

		@Override
		public void unlock(GoogleApiClient client, String id) {
			checkConnected(client);
			AchievementRecord a = achievements.get(id);
			if (a != null) {
				a.state = Achievement.STATE_UNLOCKED;
				a.currentSteps = a.totalSteps;
				a.lastUpdated = System.currentTimeMillis();
			}
		}

		@Override
		public void increment(GoogleApiClient client, String id, int numSteps) {
			checkConnected(client);
			AchievementRecord a = achievements.get(id);
			if (a != null && a.type == Achievement.TYPE_INCREMENTAL && a.state != Achievement.STATE_UNLOCKED) {
				a.currentSteps = Math.min(a.totalSteps, a.currentSteps + numSteps);
				if (a.currentSteps == a.totalSteps) {
					a.state = Achievement.STATE_UNLOCKED;
				}
				a.lastUpdated = System.currentTimeMillis();
			}
		}

		@Override
		public void reveal(GoogleApiClient client, String id) {
			checkConnected(client);
			AchievementRecord a = achievements.get(id);
			if (a != null && a.state == Achievement.STATE_HIDDEN) {
				a.state = Achievement.STATE_REVEALED;
				a.lastUpdated = System.currentTimeMillis();
			}
		}

		@Override
		public Intent getAchievementsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	};

	static final Events EVENTS = new Events() {
		@Override
		public void increment(GoogleApiClient client, String eventId, int incrementAmount) {
			checkConnected(client);
			for (QuestRecord q : quests.values()) {
				if (q.state == Quest.STATE_ACCEPTED && q.eventId.equals(eventId)) {
					q.progress = Math.min(q.target, q.progress + incrementAmount);
					if (q.progress >= q.target) {
						q.milestoneState = Milestone.STATE_COMPLETED_NOT_CLAIMED;
						q.state = Quest.STATE_COMPLETED;
					}
				}
			}
		}
	};

	static final Quests QUESTS = new Quests() {
		@Override
		public PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors, int sortOrder,
				boolean forceReload) {
			// forceReload is ignored here too, as in the achievement load.
			checkConnected(client);
			List<QuestRecord> selected = new ArrayList<QuestRecord>();
			for (QuestRecord q : quests.values()) {
				for (int selector : questSelectors) {
					if (q.state == selector) {
						selected.add(q);
						break;
					}
				}
			}
			// Only ending-soon order sorts, by end time with the earliest first; any other sort
			// order keeps the order in which quests were added, whereas the real API puts the most
			// recently updated first.
			if (sortOrder == SORT_ORDER_ENDING_SOON_FIRST) {
				Collections.sort(selected, new Comparator<QuestRecord>() {
					@Override
					public int compare(QuestRecord a, QuestRecord b) {
						return Long.compare(a.end, b.end);
					}
				});
			}
			List<Quest> loaded = new ArrayList<Quest>();
			for (QuestRecord q : selected) {
				loaded.add(q.snapshot());
			}
			final QuestBuffer buffer = new QuestBuffer(loaded);
			return new PendingResult<LoadQuestsResult>(new LoadQuestsResult() {
				@Override
				public Status getStatus() {
					return new Status(GamesStatusCodes.STATUS_OK);
				}

				@Override
				public QuestBuffer getQuests() {
					return buffer;
				}
			});
		}

		@Override
		public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId) {
			checkConnected(client);
			QuestRecord q = quests.get(questId);
			final int status;
			if (q == null || !q.milestoneId.equals(milestoneId)) {
				status = GamesStatusCodes.STATUS_MILESTONE_CLAIM_FAILED;
			} else if (q.milestoneState == Milestone.STATE_CLAIMED) {
				status = GamesStatusCodes.STATUS_MILESTONE_CLAIMED_PREVIOUSLY;
			} else if (q.milestoneState != Milestone.STATE_COMPLETED_NOT_CLAIMED) {
				status = GamesStatusCodes.STATUS_MILESTONE_CLAIM_FAILED;
			} else {
				q.milestoneState = Milestone.STATE_CLAIMED;
				status = GamesStatusCodes.STATUS_OK;
			}
			final Quest quest = status == GamesStatusCodes.STATUS_OK ? q.snapshot() : null;
			return new PendingResult<ClaimMilestoneResult>(new ClaimMilestoneResult() {
				@Override
				public Status getStatus() {
					return new Status(status);
				}

				@Override
				public Quest getQuest() {
					return quest;
				}
			});
		}

		@Override
		public Intent getQuestIntent(GoogleApiClient client, String questId) {
			checkConnected(client);
			return new Intent(ACTION_SHOW_QUESTS).putExtra(EXTRA_QUEST_ID, questId);
		}

		@Override
		public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
			checkConnected(client);
			return new Intent(ACTION_SHOW_QUESTS).putExtra(EXTRA_QUEST_SELECTORS, questSelectors);
		}
	};
}
