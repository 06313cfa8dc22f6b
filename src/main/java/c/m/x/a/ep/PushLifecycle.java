package c.m.x.a.ep;

import android.util.Log;

/**
 * Start and restart set a.h true, stop sets it false; resume, pause and destroy only log.
 */
final class PushLifecycle implements u {
	final a owner;

	PushLifecycle(a push) {this.owner = push;}

	public final void b() {
		Log.d("[PushNotifyEx]", "Start.");
		a.h = true;
	}

	public final void d() {
		Log.d("[PushNotifyEx]", "Restart.");
		a.h = true;
	}

	public final void c() {
		Log.d("[PushNotifyEx]", "Resume.");
	}

	public final void e() {
		Log.d("[PushNotifyEx]", "Pause.");
	}

	public final void a() {
		Log.d("[PushNotifyEx]", "Stop.");
		a.h = false;
	}

	public final void f() {
		Log.d("[PushNotifyEx]", "Destroy.");
	}
}
