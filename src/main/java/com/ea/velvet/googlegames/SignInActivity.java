package com.ea.velvet.googlegames;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by SignIn: begins the sign-in the user asked for, then finishes. The outcome reaches
 * ActionScript as a sign-in status event.
 */
public class SignInActivity extends Activity {

	static final String TAG = "[SignInActivity]";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameHelper.debugLog(TAG, "Inside SignInActivity onCreate");

		GoogleGamesExtension.context.createHelperIfNeeded(this);
		GoogleGamesExtension.context.beginUserInitiatedSignIn();

		finish();
	}
}
