// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer;

import android.app.Activity;

import com.burstly.lib.conveniencelayer.events.AdPresentFullscreenEvent;
import com.burstly.lib.conveniencelayer.events.AdShowEvent;

/** A fullscreen ad; the stand-in draws nothing for it. */
public class BurstlyInterstitial extends BurstlyBaseAd {
	public BurstlyInterstitial(Activity activity, String zone, String name, boolean debug) {}

	/** Takes over the screen, then shows. */
	@Override
	public void showAd() {
		AdPresentFullscreenEvent present = new AdPresentFullscreenEvent();
		AdShowEvent show = new AdShowEvent(NETWORK);
		for (IBurstlyListener listener : listeners) {
			listener.onPresentFullscreen(this, present);
		}
		for (IBurstlyListener listener : listeners) {
			listener.onShow(this, show);
		}
	}
}
