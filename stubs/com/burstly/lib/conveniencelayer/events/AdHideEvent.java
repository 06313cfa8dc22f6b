// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer.events;

public class AdHideEvent {
	private final AdShowEvent show;

	public AdHideEvent(AdShowEvent show) {
		this.show = show;
	}

	/** The show event of the ad this event ends. */
	public AdShowEvent getMatchingShowEvent() {
		return show;
	}
}
