/*
 * Wraps one Burstly interstitial per caller-chosen serial and relays its ad events back to
 * ActionScript. A static map shared by all instances finds the proxy for a serial, so the static
 * Cache, Show, Update and Destroy calls only work after the constructor has registered that
 * serial. Library callbacks do not call into ActionScript directly. Each event is queued and a
 * bare status event is sent, and the queued events reach ActionScript only when Update drains the
 * queue by invoking named methods on the object it is given.
 */
package com.ea.BurstlyAIRExtension;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.burstly.lib.conveniencelayer.BurstlyBaseAd;
import com.burstly.lib.conveniencelayer.BurstlyInterstitial;
import com.burstly.lib.conveniencelayer.IBurstlyListener;
import com.burstly.lib.conveniencelayer.events.AdCacheEvent;
import com.burstly.lib.conveniencelayer.events.AdClickEvent;
import com.burstly.lib.conveniencelayer.events.AdDismissFullscreenEvent;
import com.burstly.lib.conveniencelayer.events.AdFailEvent;
import com.burstly.lib.conveniencelayer.events.AdHideEvent;
import com.burstly.lib.conveniencelayer.events.AdPresentFullscreenEvent;
import com.burstly.lib.conveniencelayer.events.AdShowEvent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class InterstitialProxy extends BurstlyInterstitial implements IBurstlyListener {
	
	private static final String TAG = "BurstlyAIRExtension";
	
	/**
	 * Keyed by serial; the constructor's put replaces any earlier proxy with the same serial, and
	 * Destroy removes the entry.
	 */
	private static Map<Integer, InterstitialProxy> _proxies = new HashMap<Integer, InterstitialProxy>();
	
	private FREContext _context;
	private int _serial;
	
	/**
	 * Holds pending callbacks in arrival order; only onUpdate empties it.
	 */
	Queue<DeferredEvent> _events;
	
	/**
	 * For a serial not in the map, get returns null, so this method and Show and Update throw
	 * NullPointerException.
	 */
	public static void Cache(int serial) {
		_proxies.get(serial).cacheAd();
	}
	
	public static void Destroy(int serial) {
		// remove both unregisters the proxy and returns it, so its listener is detached in the
		// same step.
		_proxies.remove(serial).onDestroy();
	}
	
	public static void Show(int serial) {
		_proxies.get(serial).showAd();
	}
	
	public static void Update(int serial, FREObject object) {
		_proxies.get(serial).onUpdate(object);
	}
	
	public InterstitialProxy(Activity activity, FREContext context, int serial, String zoneId) {
		// The third argument names the ad after its serial; for example, serial 3 gives
		// "Interstitial3".
		super(activity, zoneId, "Interstitial" + serial, false);
		_context = context;
		_serial = serial;
		_events = new LinkedList<DeferredEvent>();
		// The listener is attached before the proxy is registered in the map, so callbacks can
		// queue events before any static call reaches this serial.
		addBurstlyListener(this);
		_proxies.put(serial, this);
	}
	
	public void onDestroy() {
		removeBurstlyListener(this);
	}

	private class DeferredEvent {
		public DeferredEvent(String method) {
			_method = method;
		}
		public String _method;
		/**
		 * The base dispatch does nothing; subclasses build the argument array and call the named
		 * ActionScript method.
		 */
		public void dispatch(FREObject object) {}
	}
	
	private class DeferredStringEvent extends DeferredEvent {
		public DeferredStringEvent(String method, String param) {
			super(method);
			_param = param;
		}
		public String _param;

		@Override
		public void dispatch(FREObject object) {
			try {
				// Sends a single string argument to the named method; failures are logged and not
				// rethrown.
				FREObject[] args = new FREObject[1];
				args[0] = FREObject.newObject(_param);
				object.callMethod(_method, args);
			} catch (Exception e) {
				Log.e(TAG, "InterstitialProxy dispatch exception! | " + e);
			}
		}
	}
	
	private class DeferredErrorEvent extends DeferredEvent {
		public DeferredErrorEvent(String method, int code, String desc) {
			super(method);
			_code = code;
			_desc = desc;
		}
		public int _code;
		public String _desc;
		
		@Override
		public void dispatch(FREObject object) {
			try {
				// Arguments are sent as the numeric code first, then the description.
				FREObject[] args = new FREObject[2];
				args[0] = FREObject.newObject(_code);
				args[1] = FREObject.newObject(_desc);
				object.callMethod(_method, args);
			} catch (Exception e) {
				Log.e(TAG, "InterstitialProxy dispatch exception! | " + e);
			}
		}
		
	}
	
	private void queueEvent(DeferredEvent event) {
		_events.offer(event);
		// The status event carries no serial or payload; the queued event itself is delivered only
		// when Update runs for this serial.
		_context.dispatchStatusEventAsync("InterstitialProxy", "UPDATE");
	}

	@Override
	public void onCache(BurstlyBaseAd ad, AdCacheEvent adCacheEvent) {
		// The identity check drops callbacks about any other ad, so only this interstitial's
		// events are queued.
		if (this == ad)
			queueEvent(new DeferredStringEvent("didCache", adCacheEvent.getLoadedCreativeNetwork()));
	}

	@Override
	public void onClick(BurstlyBaseAd ad, AdClickEvent adClickEvent) {
		if (this == ad)
			queueEvent(new DeferredStringEvent("wasClicked", adClickEvent.getClickedNetwork()));
	}

	@Override
	public void onDismissFullscreen(BurstlyBaseAd ad, AdDismissFullscreenEvent adDismissFullscreenEvent) {
		// The network name is taken from the show event paired with this dismissal.
		if (this == ad)
			queueEvent(new DeferredStringEvent("willDismissFullScreen", adDismissFullscreenEvent.getMatchingShowEvent().getLoadedCreativeNetwork()));
	}

	@Override
	public void onFail(BurstlyBaseAd ad, AdFailEvent adFailEvent) {
		// No details are read from the fail event; every failure is reported as code -1 with a
		// fixed message.
		if (this == ad)
			queueEvent(new DeferredErrorEvent("didFailWithError", -1, "Unknown error."));
	}

	@Override
	public void onHide(BurstlyBaseAd ad, AdHideEvent adHideEvent) {
		if (this == ad)
			queueEvent(new DeferredStringEvent("didHide", adHideEvent.getMatchingShowEvent().getLoadedCreativeNetwork()));
	}

	@Override
	public void onPresentFullscreen(BurstlyBaseAd ad, AdPresentFullscreenEvent adPresentFullscreenEvent) {
		// No network name is taken from this event, so a fixed placeholder string is sent.
		if (this == ad)
			queueEvent(new DeferredStringEvent("willTakeOverFullScreen", "(unknown)"));
	}

	@Override
	public void onShow(BurstlyBaseAd ad, AdShowEvent adShowEvent) {
		if (this == ad)
			queueEvent(new DeferredStringEvent("didShow", adShowEvent.getLoadedCreativeNetwork()));
	}

	public void onUpdate(FREObject obj) {
		DeferredEvent de = null;
		// Dispatches events in arrival order until peek finds the queue empty. Each event logs its
		// own dispatch errors, so one failure does not stop the rest.
		while ((de = _events.peek()) != null) {
			de = _events.remove();
			de.dispatch(obj);
		}
	}
}
