// Stand-in for Google Play services' GoogleAuthUtil, which can't be had here.
package com.google.android.gms.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Issues an OAuth token per account and scope, and hands the same one out until the process ends. */
public final class GoogleAuthUtil {
	private static final Map<String, String> tokens = new HashMap<String, String>();

	private GoogleAuthUtil() {
	}

	public static synchronized String getToken(Context context, String accountName, String scope) {
		String key = accountName + " " + scope;
		String token = tokens.get(key);
		if (token == null) {
			token = UUID.randomUUID().toString();
			tokens.put(key, token);
		}
		return token;
	}
}
