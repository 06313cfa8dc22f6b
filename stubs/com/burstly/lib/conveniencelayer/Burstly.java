// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer;

import android.app.Activity;
import android.content.Context;

import com.burstly.lib.currency.CurrencyManager;

/** The SDK's entry point: init and deinit, the activity's pause and resume, and the one currency manager. */
public final class Burstly {
	private static final CurrencyManager currencyManager = new CurrencyManager();
	private static String appId;
	private static Activity resumedActivity;

	private Burstly() {}

	public static void init(Context context, String id) {
		appId = id;
	}

	public static void deinit() {
		appId = null;
		resumedActivity = null;
	}

	public static void onResumeActivity(Activity activity) {
		resumedActivity = activity;
	}

	public static void onPauseActivity(Activity activity) {
		if (resumedActivity == activity) {
			resumedActivity = null;
		}
	}

	public static CurrencyManager getCurrencyManager() {
		return currencyManager;
	}

	/** The id init was given; null before init and after deinit. */
	public static String getAppId() {
		return appId;
	}

	/** The activity resumed and not paused since, or null. */
	public static Activity getResumedActivity() {
		return resumedActivity;
	}
}
