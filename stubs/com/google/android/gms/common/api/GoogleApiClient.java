// Stand-in for Google Play services' GoogleApiClient, which can't be had here.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesConsole;

/**
 * The connection to Play Games for the stand-in player. connect() finishes later on the main
 * thread: connected, or failed with the error GamesConsole is set to give.
 */
public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		/**
		 * The context is ignored here, unlike the real Builder, which uses it.
		 */
		public Builder(Context context) {
		}

		/**
		 * Each call here and in addOnConnectionFailedListener replaces what was kept, so only the
		 * last one added is told; the real Builder registers every one added.
		 */
		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			this.failedListener = listener;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, failedListener);
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connected;
	private boolean connecting;

	private final Runnable finishConnecting = new Runnable() {
		@Override
		public void run() {
			connecting = false;
			int error = GamesConsole.connectionError();
			if (error != ConnectionResult.SUCCESS) {
				failedListener.onConnectionFailed(new ConnectionResult(error));
			} else {
				connected = true;
				callbacks.onConnected(null);
			}
		}
	};

	private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		if (connected || connecting) {
			return;
		}
		connecting = true;
		handler.post(finishConnecting);
	}

	public void disconnect() {
		handler.removeCallbacks(finishConnecting);
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}
}
