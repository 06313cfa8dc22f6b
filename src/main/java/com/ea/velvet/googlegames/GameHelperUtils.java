package com.ea.velvet.googlegames;

import com.google.android.gms.games.GamesStatusCodes;

public class GameHelperUtils {

	/** The name of a Play Games status code, for logs and status events. */
	public static String gamesStatusCodeToString(int statusCode) {
		switch (statusCode) {
		case GamesStatusCodes.STATUS_OK:
			return "STATUS_OK";
		case GamesStatusCodes.STATUS_MILESTONE_CLAIMED_PREVIOUSLY:
			return "STATUS_MILESTONE_CLAIMED_PREVIOUSLY";
		case GamesStatusCodes.STATUS_MILESTONE_CLAIM_FAILED:
			return "STATUS_MILESTONE_CLAIM_FAILED";
		default:
			return "Unknown status code " + statusCode;
		}
	}
}
