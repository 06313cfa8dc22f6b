/*
 * Wraps an animated banner ad for an AIR app: each instance lays its container over the AIR view
 * tree and registers in a static map by serial, through which the static methods reach it. Ad
 * callbacks for this banner become deferred events that are queued and announced to AIR with an
 * UPDATE status event. AIR is then expected to call Update with its own object, which drains the
 * queue by calling methods such as didShow on it in arrival order. Full-screen takeover hides the
 * AIR surface view, and dismissal or failure shows it again.
 */
package com.ea.BurstlyAIRExtension;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.burstly.lib.conveniencelayer.BurstlyAdSize;
import com.burstly.lib.conveniencelayer.BurstlyAnimatedBanner;
import com.burstly.lib.conveniencelayer.BurstlyBaseAd;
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

public class BannerProxy extends BurstlyAnimatedBanner implements IBurstlyListener
{
	private static final String TAG = "BurstlyAIRExtension";

	private View _airSurfaceView;
	private ViewGroup _container;
	private FREContext _context;
	private int _serial;
	/**
	 * Shared by every instance and keyed by serial; it is how the static methods find a proxy, and
	 * a repeated serial overwrites the earlier entry.
	 */
	private static Map<Integer, BannerProxy> _proxies = new HashMap<Integer, BannerProxy>();
	private ViewGroup _root;
	/**
	 * Filled by the ad callbacks and emptied only by onUpdate, in first-in first-out order.
	 */
	Queue<DeferredEvent> _events;

	/**
	 * Base event with a no-op dispatch; the subclasses call the named method on the AIR object
	 * with their own arguments.
	 */
	private class DeferredEvent
	{
		public String _method;

		public DeferredEvent(String method)
		{
			_method = method;
		}

		public void dispatch(FREObject object)
		{
			return;
		}
	}

	private class DeferredStringEvent extends DeferredEvent
	{
		public String _param;

		public DeferredStringEvent(String method, String param) 
		{
			super(method);
			_param = param;
		}

		/**
		 * Calls _method with one string argument; a failure is logged inside dispatch so the
		 * draining loop goes on to the next event.
		 */
		public void dispatch(FREObject object)
		{
			try 
			{
				FREObject param = FREObject.newObject(_param);
				FREObject[] params = {param};
				object.callMethod(_method, params);
			}
			catch (Exception e) 
			{
				Log.e(TAG, "BannerProxy dispatch exception! | " + e);
			}
		}
	}

	private class DeferredErrorEvent extends DeferredEvent
	{
		public int _code;
		public String _desc;

		public DeferredErrorEvent(String method, int code, String desc) 
		{
			super(method);
			_code = code;
			_desc = desc;
		}

		/**
		 * Passes the code and the description as two arguments, in that order.
		 */
		public void dispatch(FREObject object)
		{
			try 
			{
				FREObject param1 = FREObject.newObject(_code);
				FREObject param2 = FREObject.newObject(_desc);
				FREObject[] params = {param1, param2};
				object.callMethod(_method, params);
			}
			catch (Exception e) 
			{
				Log.e(TAG, "BannerProxy dispatch exception! | " + e);
			}
		}
	}

	public BannerProxy(Activity activity, BurstlyAdSize adSize,
			FREContext context, ViewGroup container, ViewGroup.LayoutParams params, int serial, String zone) 
	{
		super(activity, adSize, container, params, zone, "BannerProxy" + serial, 30, false);

		// Takes the content view's first child as the root; the scan keeps the last child whose
		// class simple name matches, and leaves the field null if none does.
		ViewGroup wrapper = (ViewGroup)activity.findViewById(android.R.id.content);
		_root = (ViewGroup)wrapper.getChildAt(0);
		for (int i = 0; i < _root.getChildCount(); i++)
		{
			View view = _root.getChildAt(i);
			if (view.getClass().getSimpleName().equals("AIRWindowSurfaceView"))
			{
				_airSurfaceView = view;
				Log.d(TAG, "Found AIRWindowSurfaceView at index " + i);
			}
		}
		// Added after the existing children, so the container is drawn above the AIR surface and
		// fills the root.
		_root.addView(container, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

		_context = context;
		_container = container;
		_serial = serial;
		_events = new LinkedList<DeferredEvent>();

		// Each handler below gets the ad that fired and returns early unless it is this banner.
		addBurstlyListener(this);

		_proxies.put(serial, this);

		return;
	}

	/**
	 * Like the other static entry points, expects a serial already registered by the constructor;
	 * an unknown serial gives null from the map and a NullPointerException.
	 */
	public static void Cache(int serial, FREObject zone) 
	{
		_proxies.get(serial).cacheAd();
		return;
	}

	public static void Destroy(int serial)
	{
		// Removes the map entry before tearing down, so later static calls with this serial no
		// longer reach the proxy.
		BannerProxy proxy = _proxies.remove(serial);
		proxy.onDestroy();
		return;
	}

	public static void SetHidden(int serial, boolean hidden)
	{
		BannerProxy proxy = _proxies.get(serial);
		if (hidden == true) 
		{
			proxy.hideAd();
		}
		else 
		{
			proxy.showAd();
		}
		return;
	}

	public static void Show(int serial)
	{
		_proxies.get(serial).showAd();
		return;
	}

	public static void Update(int serial, FREObject object) 
	{
		_proxies.get(serial).onUpdate(object);
		return;
	}

	private void makeAIRSurfaceVisible() 
	{
		_airSurfaceView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only queues; the status event asks AIR to call Update, so dispatch happens later in onUpdate
	 * rather than inside the ad callback.
	 */
	private void queueEvent(DeferredEvent event) 
	{
		_events.offer(event);
		_context.dispatchStatusEventAsync("BannerProxy", "UPDATE");
	}

	@Override
	public void onCache(BurstlyBaseAd baseAd, AdCacheEvent adCacheEvent) 
	{
		if (this != baseAd) return;
		queueEvent(new DeferredStringEvent("didCache", adCacheEvent.getLoadedCreativeNetwork()));
	}

	@Override
	public void onClick(BurstlyBaseAd baseAd, AdClickEvent adClickEvent) 
	{
		if (this != baseAd) return;
		queueEvent(new DeferredStringEvent("wasClicked", adClickEvent.getClickedNetwork()));
	}

	/**
	 * Unregisters the listener first so no further events are queued, then detaches the container
	 * from the root and drops the view references.
	 */
	public void onDestroy() 
	{
		removeBurstlyListener(this);
		_root.removeView(_container);
		_root = null;
		_container = null;
		_airSurfaceView = null;
	}

	@Override
	public void onDismissFullscreen(BurstlyBaseAd baseAd,
			AdDismissFullscreenEvent adDismissEvent) 
	{
		if (this != baseAd) return;
		makeAIRSurfaceVisible();
		AdShowEvent show = adDismissEvent.getMatchingShowEvent();
		// With no matching show event, the network name is sent as an empty string.
		String network = show != null ? show.getLoadedCreativeNetwork() : "";
		queueEvent(new DeferredStringEvent("willDismissFullScreen", network));
	}

	@Override
	public void onFail(BurstlyBaseAd baseAd, AdFailEvent failEvent) 
	{
		if (this != baseAd) return;
		makeAIRSurfaceVisible();
		// Always reports code -1, with the fail event's text as the description.
		queueEvent(new DeferredErrorEvent("didFailWithError", -1, failEvent.toString()));
	}

	@Override
	public void onHide(BurstlyBaseAd baseAd, AdHideEvent adHideEvent) 
	{
		if (this != baseAd) return;
		queueEvent(new DeferredStringEvent("didHide", adHideEvent.getMatchingShowEvent().getLoadedCreativeNetwork()));
	}

	@Override
	public void onPresentFullscreen(BurstlyBaseAd baseAd,
			AdPresentFullscreenEvent adPresentEvent) 
	{
		if (this != baseAd) return;
		// Hides the AIR surface during full-screen takeover; onDismissFullscreen and onFail make
		// it visible again.
		_airSurfaceView.setVisibility(View.GONE);
		queueEvent(new DeferredStringEvent("willTakeOverFullScreen", "(unknown)"));
	}

	@Override
	public void onShow(BurstlyBaseAd baseAd, AdShowEvent adShowEvent) 
	{
		if (this != baseAd) return;
		queueEvent(new DeferredStringEvent("didShow", adShowEvent.getLoadedCreativeNetwork()));
	}

	/**
	 * Dispatches every queued event against the AIR object passed in; events queued before AIR
	 * calls this wait until then.
	 */
	public void onUpdate(FREObject object)
	{
		while (_events.peek() != null) 
		{
			DeferredEvent event = _events.remove();
			event.dispatch(object);
		}
		return;
	}
}
