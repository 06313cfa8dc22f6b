package com.ea.velvet.googlegames;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The sign-in helper around the Play Games GoogleApiClient. It connects the client either on its
 * own (auto sign-in) or because the user asked to sign in, and tells its listener how the
 * connection ended.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	static final String TAG = "[GameHelper]";

	public interface GameHelperListener {
		void onSignInSucceeded();

		/** errorCode is the ConnectionResult error. */
		void onSignInFailed(int errorCode);
	}

	private final GoogleApiClient mGoogleApiClient;
	private final GameHelperListener mListener;

	public GameHelper(Activity activity, GameHelperListener listener) {
		mListener = listener;
		mGoogleApiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public boolean isConnecting() {
		return mGoogleApiClient.isConnecting();
	}

	public void attemptAutoSignIn() {
		mGoogleApiClient.connect();
	}

	public void beginUserInitiatedSignIn() {
		mGoogleApiClient.connect();
	}

	public void signOut() {
		mGoogleApiClient.disconnect();
	}

	public void disconnect() {
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog(TAG, "onConnected");
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog(TAG, "onConnectionFailed: " + result.getErrorCode());
		mListener.onSignInFailed(result.getErrorCode());
	}

	public static void debugLog(String tag, String msg) {
		Log.d(tag, msg);
	}
}
