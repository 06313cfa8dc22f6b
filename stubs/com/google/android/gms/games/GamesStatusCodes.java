// Stand-in for Google Play Games services' GamesStatusCodes, which can't be had here.
package com.google.android.gms.games;

/** The status codes the stand-in's calls give. */
public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	public static final int STATUS_MILESTONE_CLAIMED_PREVIOUSLY = 8000;
	public static final int STATUS_MILESTONE_CLAIM_FAILED = 8001;

	private GamesStatusCodes() {
	}
}
