package com.ea.velvet.mtx;

import android.os.Build;

public class AndroidUtils {

	/**
	 * Kindle Fires are made by Amazon and named "Kindle Fire" (first model) or KF... (later ones).
	 */
	public static boolean isKindleFire() {
		return "Amazon".equals(Build.MANUFACTURER) && ("Kindle Fire".equals(Build.MODEL) || Build.MODEL.startsWith("KF"));
	}

}
