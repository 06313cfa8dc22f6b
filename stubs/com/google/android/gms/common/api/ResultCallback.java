// Stand-in for Google Play services' ResultCallback, which can't be had here.
package com.google.android.gms.common.api;

/** Receives a call's result on the main thread. */
public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
