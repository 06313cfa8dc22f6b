// Stand-in for Google Play services' PendingResult, which can't be had here.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A call's result, handed to the callback later on the main thread. */
public class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(final ResultCallback<? super R> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}
}
