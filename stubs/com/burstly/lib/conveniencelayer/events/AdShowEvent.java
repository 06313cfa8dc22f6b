// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer.events;

public class AdShowEvent {
	private final String network;

	public AdShowEvent(String network) {
		this.network = network;
	}

	public String getLoadedCreativeNetwork() {
		return network;
	}
}
