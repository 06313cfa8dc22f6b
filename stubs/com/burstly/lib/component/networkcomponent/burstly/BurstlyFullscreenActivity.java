// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.component.networkcomponent.burstly;

/** The screen fullscreen ads are shown in; only its back-button switch is used. */
public class BurstlyFullscreenActivity {
	private static boolean backButtonEnabled;

	public static void setBackButtonEnabled(boolean enabled) {
		backButtonEnabled = enabled;
	}
}
