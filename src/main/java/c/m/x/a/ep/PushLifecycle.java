package c.m.x.a.ep;

import android.util.Log;

/**
 * Start and restart set PushContext.started true, stop sets it false; resume, pause and destroy
 * only log.
 */
final class PushLifecycle implements PushLifecycleListener {
	final PushContext owner;

	PushLifecycle(PushContext push) {this.owner = push;}

	public final void onStart() {
		Log.d("[PushNotifyEx]", "Start.");
		PushContext.started = true;
	}

	public final void onRestart() {
		Log.d("[PushNotifyEx]", "Restart.");
		PushContext.started = true;
	}

	public final void onResume() {
		Log.d("[PushNotifyEx]", "Resume.");
	}

	public final void onPause() {
		Log.d("[PushNotifyEx]", "Pause.");
	}

	public final void onStop() {
		Log.d("[PushNotifyEx]", "Stop.");
		PushContext.started = false;
	}

	public final void onDestroy() {
		Log.d("[PushNotifyEx]", "Destroy.");
	}
}
