// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer;

import com.burstly.lib.conveniencelayer.events.AdCacheEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An ad with its listeners; every event goes to each listener with this ad. */
public abstract class BurstlyBaseAd {
	/** The network the stand-in serves every creative from. */
	protected static final String NETWORK = "burstly";

	protected final List<IBurstlyListener> listeners = new CopyOnWriteArrayList<IBurstlyListener>();

	public void addBurstlyListener(IBurstlyListener listener) {
		listeners.add(listener);
	}

	public void removeBurstlyListener(IBurstlyListener listener) {
		listeners.remove(listener);
	}

	/** Loads a creative to show later. */
	public void cacheAd() {
		AdCacheEvent event = new AdCacheEvent(NETWORK);
		for (IBurstlyListener listener : listeners) {
			listener.onCache(this, event);
		}
	}

	public abstract void showAd();
}
