// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer.events;

public class AdClickEvent {
	private final String network;

	public AdClickEvent(String network) {
		this.network = network;
	}

	public String getClickedNetwork() {
		return network;
	}
}
