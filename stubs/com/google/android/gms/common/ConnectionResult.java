// Stand-in for Google Play services' ConnectionResult, which can't be had here.
package com.google.android.gms.common;

/** Why a GoogleApiClient could not connect. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int NETWORK_ERROR = 7;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
