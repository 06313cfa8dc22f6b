package com.ea.velvet.googlegames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by ShowAchievements: starts the Play Games achievements screen for a result in onCreate,
 * then finishes itself once that result comes back.
 */
public class AchievementActivity extends Activity {

	static final String TAG = "[AchievementActivity]";
	static final int RC_ACHIEVEMENTS = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		GameHelper.debugLog(TAG, "resultCode ------> " + resultCode);

		// 10001: the screen found the connection broken, so the helper has to be made anew.
		if (requestCode == RC_ACHIEVEMENTS && resultCode == 10001) {
			GoogleGamesExtension.context.destroyHelper();
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GoogleGamesExtension.context.createHelperIfNeeded(this);
		startActivityForResult(
				GoogleGamesExtension.context.getAchievementsIntent(GoogleGamesExtension.context.getGamesClient()),
				RC_ACHIEVEMENTS);

		GoogleGamesExtension.context.registerActivity(this);
	}
}
