/*
 * Keeps one GameHelper, made lazily from an activity and dropped by destroyHelper or dispose, and
 * sends the Play Games calls through its GoogleApiClient. Calls whose answer comes later register
 * result callbacks; those copy the results into GPG objects, swap them into the shared fields and
 * then send a status event, so ActionScript should read data through the getters only after the
 * matching event. The helper reports sign-in back through the two GameHelperListener methods.
 * Methods that read mHelper have no null check, so createHelperIfNeeded must have run first.
 */
package com.ea.velvet.googlegames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.ea.velvet.googlegames.Functions.AttemptAutoSignIn;
import com.ea.velvet.googlegames.Functions.ClaimMilestone;
import com.ea.velvet.googlegames.Functions.GetCurrentPlayerId;
import com.ea.velvet.googlegames.Functions.GetLastClaimedOrAcceptedQuest;
import com.ea.velvet.googlegames.Functions.GetLoadedAchievements;
import com.ea.velvet.googlegames.Functions.GetLoadedQuests;
import com.ea.velvet.googlegames.Functions.IncrementAchievement;
import com.ea.velvet.googlegames.Functions.IsConnecting;
import com.ea.velvet.googlegames.Functions.IsSignedIn;
import com.ea.velvet.googlegames.Functions.LoadAchievements;
import com.ea.velvet.googlegames.Functions.LoadAuthToken;
import com.ea.velvet.googlegames.Functions.LoadQuests;
import com.ea.velvet.googlegames.Functions.RevealAchievement;
import com.ea.velvet.googlegames.Functions.ShowAchievements;
import com.ea.velvet.googlegames.Functions.ShowQuest;
import com.ea.velvet.googlegames.Functions.ShowQuests;
import com.ea.velvet.googlegames.Functions.SignIn;
import com.ea.velvet.googlegames.Functions.SignOut;
import com.ea.velvet.googlegames.Functions.UnlockAchievement;
import com.ea.velvet.googlegames.Functions.UpdateMilestone;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.Quests;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The Play Games context: the function map, the sign-in helper, and the achievements and quests
 * the last loads found.
 * <p>
 * Results that arrive later reach ActionScript as status events (code, level):
 * <ul>
 * <li>SIGN_IN_SUCCEEDED (the player id), SIGN_IN_FAILED (the ConnectionResult error code)</li>
 * <li>AUTH_TOKEN_LOADED (the token), AUTH_TOKEN_FAILED (the error)</li>
 * <li>ACHIEVEMENTS_LOADED (how many), ACHIEVEMENTS_LOAD_FAILED (the status)</li>
 * <li>QUESTS_LOADED (how many)</li>
 * <li>MILESTONE_CLAIMED (the milestone id), MILESTONE_CLAIM_FAILED (the status)</li>
 * <li>QUESTS_DISMISSED ("") when the quest screen closes</li>
 * <li>LOGGING (tag and message) from logEvent</li>
 * </ul>
 */
public class GoogleGamesExtensionContext extends FREContext implements GameHelper.GameHelperListener {
	private static final String TAG = "GoogleGamesExtensionContext";
	/**
	 * Passed to GoogleAuthUtil.getToken; the oauth2: prefix asks for an OAuth2 access token for
	 * the scope after it.
	 */
	static final String AUTH_SCOPE = "oauth2:https://www.googleapis.com/auth/games";

	/**
	 * Null until createHelperIfNeeded and again after destroyHelper.
	 */
	private GameHelper mHelper;
	/**
	 * Replaced whole by each successful load and never changed in place; empty until the first
	 * load succeeds.
	 */
	private Vector<GPGAchievement> mAchievements = new Vector<GPGAchievement>();
	private Vector<GPGQuest> mQuests = new Vector<GPGQuest>();
	/**
	 * Null until a milestone claim succeeds.
	 */
	private Quest mLastClaimedOrAcceptedQuest;
	private Activity mRegisteredActivity;

	/** Disconnects and drops the helper, and closes the Play Games screen the extension opened. */
	@Override
	public void dispose() {
		Log.d(TAG, "dispose");
		// The helper is disconnected before the screen is closed; both steps do nothing when there
		// is nothing to drop.
		destroyHelper();
		// The isFinishing check skips an activity that is already closing itself, as
		// AchievementActivity does once its result returns.
		if (mRegisteredActivity != null && !mRegisteredActivity.isFinishing()) {
			mRegisteredActivity.finish();
		}
		// Cleared in every case so the context keeps no activity after dispose.
		mRegisteredActivity = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// The keys are the names the ActionScript side calls by.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put("signIn", new SignIn());
		functions.put("attemptAutoSignIn", new AttemptAutoSignIn());
		functions.put("isSignedIn", new IsSignedIn());
		functions.put("isConnecting", new IsConnecting());
		functions.put("signOut", new SignOut());
		functions.put("getCurrentPlayerId", new GetCurrentPlayerId());
		functions.put("loadAuthToken", new LoadAuthToken());
		functions.put("loadAchievements", new LoadAchievements());
		functions.put("getLoadedAchievements", new GetLoadedAchievements());
		functions.put("unlockAchievement", new UnlockAchievement());
		functions.put("incrementAchievement", new IncrementAchievement());
		functions.put("revealAchievement", new RevealAchievement());
		functions.put("showAchievements", new ShowAchievements());
		functions.put("loadQuests", new LoadQuests());
		functions.put("getLoadedQuests", new GetLoadedQuests());
		functions.put("updateMilestone", new UpdateMilestone());
		functions.put("claimMilestone", new ClaimMilestone());
		functions.put("showQuests", new ShowQuests());
		functions.put("showQuest", new ShowQuest());
		functions.put("getLastClaimedOrAcceptedQuest", new GetLastClaimedOrAcceptedQuest());

		return functions;
	}

	/** The helper is made once, with the first activity that needs it, until destroyHelper. */
	public void createHelperIfNeeded(Activity activity) {
		// A later activity reuses the helper made with an earlier one; only after destroyHelper
		// does a new activity get a fresh helper.
		if (mHelper == null) {
			GameHelper.debugLog(TAG, "Creating the game helper");
			// GameHelper builds its client from the activity's application context, not from the
			// activity itself.
			mHelper = new GameHelper(activity, this);
		}
	}

	/** Disconnects and drops the helper; the next createHelperIfNeeded makes a new one. */
	public void destroyHelper() {
		if (mHelper != null) {
			// Disconnected before the reference is dropped, since after the null nothing here can
			// reach that client.
			mHelper.disconnect();
			mHelper = null;
		}
	}

	public GoogleApiClient getGamesClient() {
		// Throws NullPointerException when no helper exists.
		return mHelper.getApiClient();
	}

	/**
	 * This and beginUserInitiatedSignIn both end in GoogleApiClient.connect, so either outcome
	 * arrives the same way, through onSignInSucceeded or onSignInFailed.
	 */
	public void attemptAutoSignIn() {
		mHelper.attemptAutoSignIn();
	}

	/** The sign-in the user asked for, from SignInActivity. */
	public void beginUserInitiatedSignIn() {
		mHelper.beginUserInitiatedSignIn();
	}

	public Boolean isSignedIn() {
		return mHelper.isSignedIn();
	}

	public Boolean isConnecting() {
		return mHelper.isConnecting();
	}

	/**
	 * Only disconnects; the helper is kept, so a later sign-in reconnects the same client.
	 */
	public void signOut() {
		mHelper.signOut();
	}

	@Override
	public void onSignInSucceeded() {
		// The helper calls this from onConnected, so the client is connected and the player id can
		// be read at once.
		dispatchStatusEventAsync("SIGN_IN_SUCCEEDED", getPlayerId(getGamesClient()));
	}

	@Override
	public void onSignInFailed(int errorCode) {
		// Sent as decimal text, so error code 4 arrives as the level "4".
		dispatchStatusEventAsync("SIGN_IN_FAILED", String.valueOf(errorCode));
	}

	public String getPlayerId(GoogleApiClient client) {
		return Games.Players.getCurrentPlayerId(client);
	}

	/** The token is fetched off the calling thread, as the auth service may block. */
	public void loadAuthToken() {
		// Both values are read on the calling thread before the worker starts; the worker only
		// uses these two finals.
		final String accountName = Games.getCurrentAccountName(getGamesClient());
		final Context appContext = getActivity().getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// getToken blocks until it has a token or throws, and each outcome sends its
					// own event, so a call ends in either AUTH_TOKEN_LOADED or AUTH_TOKEN_FAILED.
					dispatchStatusEventAsync("AUTH_TOKEN_LOADED", GoogleAuthUtil.getToken(appContext, accountName, AUTH_SCOPE));
				} catch (Exception e) {
					Log.e(TAG, "Cannot get the auth token", e);
					// String.valueOf gives the exception's class name followed by ": " and its
					// message when it has one.
					dispatchStatusEventAsync("AUTH_TOKEN_FAILED", String.valueOf(e));
				}
			}
		}).start();
	}

	public void loadAchievements(GoogleApiClient client) {
		// The true argument makes Play Games reload from the server rather than answer from its
		// cache.
		Games.Achievements.load(client, true).setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
			@Override
			public void onResult(Achievements.LoadAchievementsResult result) {
				// On failure mAchievements keeps the list from the last successful load.
				if (!result.getStatus().isSuccess()) {
					String status = GameHelperUtils.gamesStatusCodeToString(result.getStatus().getStatusCode());
					Log.e(TAG, "Cannot load achievements: " + status);
					dispatchStatusEventAsync("ACHIEVEMENTS_LOAD_FAILED", status);
					return;
				}
				AchievementBuffer buffer = result.getAchievements();
				Vector<GPGAchievement> achievements = new Vector<GPGAchievement>();
				// Entries are copied out one by one because buffer entries are only usable until
				// the release below.
				for (int i = 0; i < buffer.getCount(); i++) {
					Achievement a = buffer.get(i);
					// Only incremental achievements have steps.
					boolean incremental = a.getType() == Achievement.TYPE_INCREMENTAL;
					// For example, a standard achievement is stored with 0 current and 0 total
					// steps, while an incremental one at 3 of 10 keeps 3 and 10.
					achievements.add(new GPGAchievement(a.getAchievementId(), a.getName(), a.getDescription(),
							a.getType(), a.getState(), incremental ? a.getCurrentSteps() : 0,
							incremental ? a.getTotalSteps() : 0, a.getLastUpdatedTimestamp()));
				}
				buffer.release();
				// Swapped in only once fully built, so getAchievements never returns a half-filled
				// list.
				mAchievements = achievements;
				// The level is the count as text, so 12 achievements give "12".
				dispatchStatusEventAsync("ACHIEVEMENTS_LOADED", String.valueOf(achievements.size()));
			}
		});
	}

	/**
	 * Returns the stored vector itself; a later load replaces the field rather than changing this
	 * vector.
	 */
	public Vector<GPGAchievement> getAchievements() {
		return mAchievements;
	}

	/**
	 * This, incrementAchievement and revealAchievement set no result callback, so their success or
	 * failure never reaches ActionScript.
	 */
	public void unlockAchievement(GoogleApiClient client, String achievementId) {
		Games.Achievements.unlock(client, achievementId);
	}

	public void incrementAchievement(GoogleApiClient client, String achievementId, int numSteps) {
		Games.Achievements.increment(client, achievementId, numSteps);
	}

	public void revealAchievement(GoogleApiClient client, String achievementId) {
		Games.Achievements.reveal(client, achievementId);
	}

	/**
	 * The intent AchievementActivity starts for a result.
	 */
	public Intent getAchievementsIntent(GoogleApiClient client) {
		return Games.Achievements.getAchievementsIntent(client);
	}

	/** questSelector is one of the Quests.SELECT_ values; LoadQuestResults gets the result. */
	public void loadQuests(GoogleApiClient client, int questSelector) {
		// The single selector is wrapped in the array Quests.load takes; quests come sorted ending
		// soon first, and true forces a reload.
		Games.Quests.load(client, new int[] { questSelector }, Quests.SORT_ORDER_ENDING_SOON_FIRST, true)
				.setResultCallback(new LoadQuestResults());
	}

	/**
	 * Releases the buffer itself, so a caller must not read the buffer after handing it over.
	 */
	public void loadQuestsFromBuffer(QuestBuffer buffer) {
		Vector<GPGQuest> quests = new Vector<GPGQuest>();
		for (int i = 0; i < buffer.getCount(); i++) {
			Quest q = buffer.get(i);
			Milestone m = q.getCurrentMilestone();
			GPGMilestone milestone = new GPGMilestone(m.getMilestoneId(), m.getState(), m.getCurrentProgress(),
					m.getTargetProgress(), m.getCompletionRewardData(), m.getEventId());
			quests.add(new GPGQuest(q.getQuestId(), q.getName(), q.getDescription(), q.getStartTimestamp(),
					q.getEndTimestamp(), q.getAcceptedTimestamp(), q.isEndingSoon(), q.getState(), milestone));
		}
		// Released only after every quest and its milestone have been copied out.
		buffer.release();
		// Like mAchievements, the whole list is swapped in at once, before the event is sent.
		mQuests = quests;
		dispatchStatusEventAsync("QUESTS_LOADED", String.valueOf(quests.size()));
	}

	/**
	 * Returns the stored vector itself, empty until a load finishes.
	 */
	public Vector<GPGQuest> getQuests() {
		return mQuests;
	}

	/** Progress on a milestone is counted through its event. */
	public void updateMilestone(GoogleApiClient client, String eventId, int incrementAmount) {
		// Play Games moves the milestone's progress from this event's count; nothing here touches
		// the milestone directly.
		Games.Events.increment(client, eventId, incrementAmount);
	}

	/** A claimed milestone's quest becomes the last claimed or accepted quest. */
	public void claimMilestone(GoogleApiClient client, String questId, final String milestoneId) {
		// milestoneId is final so the callback can log it and send it back as the event level.
		Games.Quests.claim(client, questId, milestoneId).setResultCallback(new ResultCallback<Quests.ClaimMilestoneResult>() {
			@Override
			public void onResult(Quests.ClaimMilestoneResult result) {
				if (!result.getStatus().isSuccess()) {
					String status = GameHelperUtils.gamesStatusCodeToString(result.getStatus().getStatusCode());
					Log.e(TAG, "Cannot claim milestone " + milestoneId + ": " + status);
					dispatchStatusEventAsync("MILESTONE_CLAIM_FAILED", status);
					return;
				}
				// Only a successful claim changes the last quest; a failed one leaves the earlier
				// value in place.
				setLastClaimedOrAcceptedQuest(result.getQuest());
				dispatchStatusEventAsync("MILESTONE_CLAIMED", milestoneId);
			}
		});
	}

	public Intent getQuestIntent(GoogleApiClient client, String questId) {
		return Games.Quests.getQuestIntent(client, questId);
	}

	public Intent getQuestsIntent(GoogleApiClient client) {
		// Always selects all quests, whatever selector loadQuests was last given.
		return Games.Quests.getQuestsIntent(client, Quests.SELECT_ALL_QUESTS);
	}

	public Quest getLastClaimedOrAcceptedQuest() {
		return mLastClaimedOrAcceptedQuest;
	}

	public void setLastClaimedOrAcceptedQuest(Quest quest) {
		mLastClaimedOrAcceptedQuest = quest;
	}

	/** The activity showing a Play Games screen for the extension; dispose closes it. */
	public void registerActivity(Activity activity) {
		// Holds one activity; a new registration replaces the old one, and dispose finishes only
		// the newest.
		mRegisteredActivity = activity;
	}

	public void logEvent(String tag, String msg) {
		GameHelper.debugLog(tag, msg);
		// Tag and message are joined by one space, so tag "A" and message "b" give the level "A
		// b".
		dispatchStatusEventAsync("LOGGING", tag + " " + msg);
	}

	public void dispatchQuestsDismissed() {
		// The level is empty; the code alone tells ActionScript the quest screen closed.
		dispatchStatusEventAsync("QUESTS_DISMISSED", "");
	}
}
