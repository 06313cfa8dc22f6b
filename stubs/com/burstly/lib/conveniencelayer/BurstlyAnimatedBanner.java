// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.burstly.lib.conveniencelayer.events.AdHideEvent;
import com.burstly.lib.conveniencelayer.events.AdShowEvent;

/** A banner shown in a container; the stand-in's creative is a plain coloured view. */
public class BurstlyAnimatedBanner extends BurstlyBaseAd {
	private final ViewGroup container;
	private final ViewGroup.LayoutParams params;
	private final View placeholder;
	private AdShowEvent shown;

	public BurstlyAnimatedBanner(Activity activity, BurstlyAdSize size, ViewGroup container,
			ViewGroup.LayoutParams params, String zone, String name, int refreshSeconds, boolean debug) {
		this.container = container;
		this.params = params;
		this.placeholder = new View(activity);
		placeholder.setBackgroundColor(Color.DKGRAY);
	}

	/** Puts the creative into the container, unless it is already shown. */
	@Override
	public void showAd() {
		if (shown != null) {
			return;
		}
		container.addView(placeholder, params);
		shown = new AdShowEvent(NETWORK);
		for (IBurstlyListener listener : listeners) {
			listener.onShow(this, shown);
		}
	}

	/** Takes the shown creative out of the container. */
	public void hideAd() {
		if (shown == null) {
			return;
		}
		container.removeView(placeholder);
		AdHideEvent event = new AdHideEvent(shown);
		shown = null;
		for (IBurstlyListener listener : listeners) {
			listener.onHide(this, event);
		}
	}
}
