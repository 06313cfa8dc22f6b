/*
 * Robolectric tests that sign in, load and change achievements and quests, and open the games
 * screens through the extension. GamesConsole is reset before each test and seeded with a player,
 * achievements, quests and errors, and it supplies what the extension reads. events() runs the
 * main looper and turns the queued status events into "CODE: level" strings. started() takes the
 * intent the extension launched from the AIR activity and builds that activity. Tests can then
 * feed it results.
 */
package com.ea.velvet.googlegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.adobe.air.AppEntry;
import com.adobe.fre.ExtensionHost;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesConsole;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.Quests;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleGamesExtensionTest {
	/**
	 * One hour in milliseconds (60 × 60 × 1000), used for quest start and end times.
	 */
	private static final long HOUR = 3600000L;
	/**
	 * Stored as UTF-8 bytes on the quest's milestone and expected back as this same string.
	 */
	private static final String REWARD = "{\"coins\":100}";

	private AppEntry activity;
	private ExtensionHost host;

	@Before
	public void setUp() throws Exception {
		// Reset and player setup come before the activity is built, so nothing from an earlier
		// test carries over.
		GamesConsole.reset();
		GamesConsole.setPlayer("player-1", "ann@example.com");
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		host = ExtensionHost.load("com.ea.velvet.googlegames", activity);
	}

	@After
	public void tearDown() {
		host.dispose();
	}

	/**
	 * Idling first lets callbacks posted to the main thread queue their events. The list is then
	 * emptied, so each call sees only new events.
	 */
	private List<String> events() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> codes = new ArrayList<String>();
		for (FREContext.StatusEvent e : host.takeStatusEvents()) {
			codes.add(e.toString());
		}
		return codes;
	}

	private boolean bool(String function) throws Exception {
		return host.call(function).getAsBool();
	}

	private static FREObject s(String value) throws Exception {
		return FREObject.newObject(value);
	}

	/**
	 * Precondition for tests that need a signed-in player: it checks, then consumes, the single
	 * success event.
	 */
	private void signedIn() throws Exception {
		host.call("attemptAutoSignIn");
		assertEquals(List.of("SIGN_IN_SUCCEEDED: player-1"), events());
	}

	/** Builds the activity the last call started from the AIR activity. */
	private <T extends Activity> T started(Class<T> type) {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each call
		// consumes one start. setup() then runs the activity's create and resume.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static FREObject lastQuest(ExtensionHost host) throws Exception {
		// The function returns an array whose first element is the quest.
		return ((FREArray) host.call("getLastClaimedOrAcceptedQuest")).getObjectAt(0);
	}

	@Test
	public void signsInAutomaticallyOrAtTheUsersRequestAndOut() throws Exception {
		assertFalse(bool("isSignedIn"));
		assertFalse(bool("isConnecting"));
		host.call("attemptAutoSignIn");
		// Connecting stays true after the call until the looper runs, which delivers the success.
		assertTrue(bool("isConnecting"));
		assertEquals(List.of("SIGN_IN_SUCCEEDED: player-1"), events());
		assertTrue(bool("isSignedIn"));
		assertFalse(bool("isConnecting"));
		assertEquals("player-1", host.call("getCurrentPlayerId").getAsString());

		host.call("loadAuthToken");
		List<String> token = events();
		// The token arrives from another thread, so idling alone may not be enough. The loop
		// checks every 10 ms for up to 10,000 ms until an event shows up.
		for (long end = System.currentTimeMillis() + 10000; token.isEmpty() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			token = events();
		}
		// The expected token uses the same account and the extension's own scope constant.
		String expected = GoogleAuthUtil.getToken(activity, "ann@example.com", GoogleGamesExtensionContext.AUTH_SCOPE);
		assertEquals(List.of("AUTH_TOKEN_LOADED: " + expected), token);

		host.call("signOut");
		assertFalse(bool("isSignedIn"));
		host.call("signIn");
		// SignInActivity finishes itself, and the success event follows.
		assertTrue(started(SignInActivity.class).isFinishing());
		assertEquals(List.of("SIGN_IN_SUCCEEDED: player-1"), events());
		assertTrue(bool("isSignedIn"));
	}

	@Test
	public void loadsAchievementsWithWhatThePlayerDidAndShowsThem() throws Exception {
		GamesConsole.addAchievement("A1", "First spin", "Spin once", Achievement.TYPE_STANDARD, 0, false);
		GamesConsole.addAchievement("A2", "Spinner", "Spin 10 times", Achievement.TYPE_INCREMENTAL, 10, false);
		GamesConsole.addAchievement("A3", "Secret", "Find it", Achievement.TYPE_STANDARD, 0, true);
		signedIn();
		host.call("loadAchievements");
		assertEquals(List.of("ACHIEVEMENTS_LOADED: 3"), events());
		FREArray loaded = (FREArray) host.call("getLoadedAchievements");
		assertEquals(3, loaded.getLength());
		// Loaded achievements keep the order they were added in, so index 1 is A2.
		FREObject a2 = loaded.getObjectAt(1);
		assertEquals("com.ea.velvet.ane.googlegames.GPGAchievement", a2.getClassName());
		assertEquals("A2", a2.getProperty("achievementId").getAsString());
		assertEquals("Spinner", a2.getProperty("name").getAsString());
		assertEquals("Spin 10 times", a2.getProperty("description").getAsString());
		assertEquals(Achievement.TYPE_INCREMENTAL, a2.getProperty("type").getAsInt());
		// A2 was added with the hidden flag off, so it is revealed; A3 had it on, so it loads
		// hidden.
		assertEquals(Achievement.STATE_REVEALED, a2.getProperty("state").getAsInt());
		assertEquals(0, a2.getProperty("currentSteps").getAsInt());
		assertEquals(10, a2.getProperty("totalSteps").getAsInt());
		assertEquals(Achievement.STATE_HIDDEN, loaded.getObjectAt(2).getProperty("state").getAsInt());

		// These changes only show after a reload: A1 is unlocked with a lastUpdated time, A2 is at
		// 4 of 10 steps, and A3 is revealed.
		host.call("unlockAchievement", s("A1"));
		host.call("incrementAchievement", s("A2"), FREObject.newObject(4));
		host.call("revealAchievement", s("A3"));
		host.call("loadAchievements");
		assertEquals(List.of("ACHIEVEMENTS_LOADED: 3"), events());
		loaded = (FREArray) host.call("getLoadedAchievements");
		assertEquals(Achievement.STATE_UNLOCKED, loaded.getObjectAt(0).getProperty("state").getAsInt());
		assertTrue(loaded.getObjectAt(0).getProperty("lastUpdated").getAsDouble() > 0);
		assertEquals(4, loaded.getObjectAt(1).getProperty("currentSteps").getAsInt());
		assertEquals(Achievement.STATE_REVEALED, loaded.getObjectAt(2).getProperty("state").getAsInt());

		host.call("showAchievements");
		AchievementActivity screen = started(AchievementActivity.class);
		// AchievementActivity opens the achievements screen for a result. A cancelled result must
		// make it finish.
		Intent shown = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(GamesConsole.ACTION_SHOW_ACHIEVEMENTS, shown.getAction());
		shadowOf(screen).receiveResult(shown, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void acceptsProgressesAndClaimsAQuestThroughTheQuestScreens() throws Exception {
		long now = System.currentTimeMillis();
		// The quest runs from an hour ago to 100 hours ahead. Milestone M1 follows event E1 with a
		// target of 5.
		GamesConsole.addQuest("Q1", "Spin week", "Spin 5 times", now - HOUR, now + 100 * HOUR, "M1", "E1", 5,
				REWARD.getBytes(StandardCharsets.UTF_8));
		signedIn();
		host.call("showQuest", s("Q1"));
		QuestActivity screen = started(QuestActivity.class);
		Intent shown = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(GamesConsole.ACTION_SHOW_QUESTS, shown.getAction());
		assertEquals("Q1", shown.getStringExtra(GamesConsole.EXTRA_QUEST_ID));
		shadowOf(screen).receiveResult(shown, Activity.RESULT_OK,
				new Intent().putExtra("quest", GamesConsole.acceptQuest("Q1")));
		assertTrue(screen.isFinishing());
		assertEquals(List.of("LOGGING: [QuestActivity] Quest activiy started", "QUESTS_DISMISSED: "), events());
		FREObject accepted = lastQuest(host);
		assertEquals("Q1", accepted.getProperty("questId").getAsString());
		assertEquals(Quest.STATE_ACCEPTED, accepted.getProperty("state").getAsInt());

		// A progress of 5.0 meets the target of 5, so a load of completed quests finds Q1 with its
		// milestone completed but not claimed.
		host.call("updateMilestone", s("E1"), FREObject.newObject(5.0));
		host.call("loadQuests", FREObject.newObject(Quests.SELECT_COMPLETED));
		assertEquals(List.of("QUESTS_LOADED: 1"), events());
		FREObject quest = ((FREArray) host.call("getLoadedQuests")).getObjectAt(0);
		assertEquals("Spin week", quest.getProperty("name").getAsString());
		assertEquals("Spin 5 times", quest.getProperty("description").getAsString());
		assertEquals(now + 100 * HOUR, quest.getProperty("endTimestamp").getAsDouble(), 0);
		// The end is 100 hours away, so the quest is not ending soon.
		assertFalse(quest.getProperty("isEndingSoon").getAsBool());
		FREObject milestone = quest.getProperty("currentMilestone");
		assertEquals("M1", milestone.getProperty("milestoneId").getAsString());
		assertEquals("E1", milestone.getProperty("eventId").getAsString());
		assertEquals(Milestone.STATE_COMPLETED_NOT_CLAIMED, milestone.getProperty("state").getAsInt());
		assertEquals(5, milestone.getProperty("currentProgress").getAsInt());
		assertEquals(5, milestone.getProperty("targetProgress").getAsInt());
		assertEquals(REWARD, milestone.getProperty("rewardData").getAsString());
		// The reward is also applied by calling UpdateMilestoneDataFromRewardJSON on the milestone
		// object, as its first recorded method call.
		assertEquals("UpdateMilestoneDataFromRewardJSON", milestone.getMethodCalls().get(0).method);

		// A successful claim replaces the stored quest with one whose current milestone is
		// claimed.
		host.call("claimMilestone", s("Q1"), s("M1"));
		assertEquals(List.of("MILESTONE_CLAIMED: M1"), events());
		FREObject claimed = lastQuest(host).getProperty("currentMilestone");
		assertEquals(Milestone.STATE_CLAIMED, claimed.getProperty("state").getAsInt());

		host.call("showQuests");
		QuestActivity list = started(QuestActivity.class);
		Intent listed = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(GamesConsole.ACTION_SHOW_QUESTS, listed.getAction());
		// Unlike showQuest, showQuests sends no quest-id extra.
		assertNull(listed.getStringExtra(GamesConsole.EXTRA_QUEST_ID));
	}

	@Test
	public void aMissingArgumentIsLoggedAndGivesNull() throws Exception {
		signedIn();
		// Each function, called without its arguments, returns null and logs an error under its
		// capitalised name in brackets, so "showQuest" logs under "[ShowQuest]". None of them
		// starts an activity or queues an event.
		String[] functions = { "unlockAchievement", "incrementAchievement", "revealAchievement", "loadQuests",
				"updateMilestone", "claimMilestone", "showQuest" };
		for (String function : functions) {
			assertNull(function, host.call(function));
			String tag = "[" + Character.toUpperCase(function.charAt(0)) + function.substring(1) + "]";
			assertTrue(function, ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.type == Log.ERROR));
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(List.of(), events());
	}

	@Test
	public void failuresReachActionScript() throws Exception {
		// The connection error code becomes the level of the failure event.
		GamesConsole.setConnectionError(ConnectionResult.NETWORK_ERROR);
		host.call("attemptAutoSignIn");
		assertEquals(List.of("SIGN_IN_FAILED: " + ConnectionResult.NETWORK_ERROR), events());
		assertFalse(bool("isSignedIn"));

		GamesConsole.setConnectionError(ConnectionResult.SUCCESS);
		long now = System.currentTimeMillis();
		GamesConsole.addQuest("Q1", "Spin week", "Spin 5 times", now - HOUR, now + HOUR, "M1", "E1", 5, new byte[0]);
		signedIn();
		// The quest is accepted directly in the console and has progress 2 of 5. The claim fails
		// with a status name as its level and stores no quest, so the getter returns null.
		GamesConsole.acceptQuest("Q1");
		host.call("updateMilestone", s("E1"), FREObject.newObject(2));
		host.call("claimMilestone", s("Q1"), s("M1"));
		assertEquals(List.of("MILESTONE_CLAIM_FAILED: STATUS_MILESTONE_CLAIM_FAILED"), events());
		assertNull(host.call("getLastClaimedOrAcceptedQuest"));
	}
}
