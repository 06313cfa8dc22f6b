// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer;

import android.app.Activity;

import com.burstly.lib.component.networkcomponent.burstly.BurstlyFullscreenActivity;
import com.burstly.lib.conveniencelayer.events.AdDismissFullscreenEvent;
import com.burstly.lib.conveniencelayer.events.AdHideEvent;
import com.burstly.lib.conveniencelayer.events.AdPresentFullscreenEvent;
import com.burstly.lib.conveniencelayer.events.AdShowEvent;

/** A fullscreen ad, shown in BurstlyFullscreenActivity until the user closes it. */
public class BurstlyInterstitial extends BurstlyBaseAd {
	private final Activity activity;

	public BurstlyInterstitial(Activity activity, String zone, String name, boolean debug) {
		this.activity = activity;
	}

	/** Takes over the screen, then shows; closing the screen hides the ad, then dismisses the screen. */
	@Override
	public void showAd() {
		AdPresentFullscreenEvent present = new AdPresentFullscreenEvent();
		AdShowEvent show = new AdShowEvent(NETWORK);
		for (IBurstlyListener listener : listeners) {
			listener.onPresentFullscreen(this, present);
		}
		BurstlyFullscreenActivity.show(activity, () -> {
			AdHideEvent hide = new AdHideEvent(show);
			AdDismissFullscreenEvent dismiss = new AdDismissFullscreenEvent(show);
			for (IBurstlyListener listener : listeners) {
				listener.onHide(this, hide);
			}
			for (IBurstlyListener listener : listeners) {
				listener.onDismissFullscreen(this, dismiss);
			}
		});
		for (IBurstlyListener listener : listeners) {
			listener.onShow(this, show);
		}
	}
}
