// Stand-in for Google Play services' Status, which can't be had here.
package com.google.android.gms.common.api;

/** A call's status code; 0 is success. */
public final class Status implements Result {
	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public boolean isSuccess() {
		return statusCode == 0;
	}

	@Override
	public Status getStatus() {
		return this;
	}
}
