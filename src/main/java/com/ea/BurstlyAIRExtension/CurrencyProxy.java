/*
 * Bridges the ad library's currency manager to AIR through one static proxy instance. Create
 * builds it, which registers it as the currency listener and asks for a first update. The other
 * static methods forward balance queries, balance changes and initialization to it, or log and do
 * nothing when none exists. Balance callbacks are queued as deferred events and announced to AIR
 * with an UPDATE status event, and AIR's later call to Update drains the queue by invoking
 * didUpdateBalances or the failure method on the object it passes.
 */
package com.ea.BurstlyAIRExtension;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.burstly.lib.conveniencelayer.Burstly;
import com.burstly.lib.currency.BalanceUpdateInfo;
import com.burstly.lib.currency.CurrencyManager;
import com.burstly.lib.feature.currency.ICurrencyListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class CurrencyProxy implements ICurrencyListener
{
	private static final String TAG = "BurstlyAIRExtension";
	FREContext _context;
	/**
	 * Single instance; null before Create and after Destroy, which is the case every static method
	 * checks.
	 */
	private static CurrencyProxy _proxy;
	Queue<DeferredEvent> _events;
	private final CurrencyManager _currencyManager;

	private class DeferredEvent
	{
		public void dispatch(FREObject object) 
		{
			return;
		}
	}

	private class DeferredUpdateEvent extends DeferredEvent 
	{
		/**
		 * Stores the callback's map by reference; it is read only at dispatch time.
		 */
		final Map<String, BalanceUpdateInfo> _updates;

		public DeferredUpdateEvent(Map<String, BalanceUpdateInfo> updates) 
		{
			_updates = updates;
		}

		public void dispatch(FREObject object)
		{
			try 
			{
				// A fixed-length array sized to the map and filled in the map's iteration order;
				// an empty map gives an empty array.
				FREArray array = FREArray.newArray("com.ea.BurstlyAIRExtension.BurstlyCurrencyUpdateInfo", _updates.size(), true);
				long index = 0;
				Iterator<Map.Entry<String, BalanceUpdateInfo>> iter = _updates.entrySet().iterator();
				while (iter.hasNext()) 
				{
					Map.Entry<String, BalanceUpdateInfo> update = iter.next();
					// The entry's key is not sent; only currency, old total, new total and change
					// from its value become properties.
					FREObject updateObj = FREObject.newObject("com.ea.BurstlyAIRExtension.BurstlyCurrencyUpdateInfo", null);
					updateObj.setProperty("currency", FREObject.newObject(update.getValue().getCurrency()));
					updateObj.setProperty("oldTotal", FREObject.newObject(update.getValue().getOldTotal()));
					updateObj.setProperty("newTotal", FREObject.newObject(update.getValue().getNewTotal()));
					updateObj.setProperty("change", FREObject.newObject(update.getValue().getChange()));

					array.setObjectAt(index, updateObj);
					++index;
				}

				FREObject[] params = {array};
				object.callMethod("didUpdateBalances", params);
			}
			catch (Exception e)
			{
				Log.e(TAG, "CurrencyProxy dispatch exception! | " + e);			
			}
		}
	}

	private class DeferredErrorEvent extends DeferredEvent { 
		public void dispatch(FREObject object) 
		{
			try 
			{
				// Sends the fixed text (unknown) as the only argument.
				FREObject[] params = new FREObject[1];
				params[0] = FREObject.newObject("(unknown)");
				object.callMethod("didFailToupdateBalances", params);
			}
			catch (Exception e) 
			{
				Log.e(TAG, "CurrencyProxy dispatch exception! | " + e);
			}
		}
	}

	public CurrencyProxy(FREContext context) 
	{		
		_context = context;
		_events = new LinkedList<DeferredEvent>();
		_currencyManager = Burstly.getCurrencyManager();
		_currencyManager.addCurrencyListener(this);
		// A failing first check is logged, so construction still completes and the listener stays
		// registered.
		try 
		{
			_currencyManager.checkForUpdate();
		}
		catch (Exception e) 
		{
			Log.e(TAG, "CURRENCY PROXY EXCEPTION! | " + e);
		}
	}

	public static void Create(FREContext context)
	{
		// A second Create is refused and logged, keeping the existing proxy and its context.
		if (_proxy == null)
		{
			_proxy = new CurrencyProxy(context);		
		}
		else
		{
			Log.e(TAG, "Multiple currency proxies disallowed.");
		}
		return;
	}

	public static void DecreaseBalance(int amount, String currency)
	{
		if (_proxy != null)
		{
			_proxy.decreaseBalance(amount, currency);			
		}
		else
		{
			Log.e(TAG, "No proxy exists to access!");
		}
		return;
	}

	public static void Destroy()
	{
		// Unregisters the listener before clearing the static reference; events still queued in
		// that instance are never dispatched.
		if (_proxy != null)
		{
			_proxy.onDestroy();
			_proxy = null;		
		}
		else
		{
			Log.e(TAG, "No proxy exists to destroy!");
		}
		return;
	}

	public static int GetBalance(String currency)
	{
		// 0 is returned when no proxy exists, the same value as a zero balance.
		int result = 0;
		if (_proxy != null)
		{
			result = _proxy.getBalance(currency);			
		}
		else
		{
			Log.e(TAG, "No proxy exists to access!");
		}
		return result;
	}

	public static void IncreaseBalance(int amount, String currency)
	{
		if (_proxy != null)
		{
			_proxy.increaseBalance(amount, currency);			
		}
		else
		{
			Log.e(TAG, "No proxy exists to access!");
		}
		return;
	}

	/**
	 * The constructor has already asked for an update before this; Init only passes the given
	 * context's activity and the two strings to the manager.
	 */
	public static void Init(FREContext context, String publisher, String user)
	{
		if (_proxy != null)
		{
			_proxy.onInit(context, publisher, user);
		}
		else
		{
			Log.e(TAG, "No proxy exists to re-init!");
		}
		return;
	}

	public static void Update(FREObject object, boolean checkForUpdates)
	{
		if (_proxy != null)
		{
			_proxy.onUpdate(object, checkForUpdates);			
		}
		else
		{
			Log.e(TAG, "No proxy exists to update!");
		}
		return;
	}

	/**
	 * Only queues; the status event prompts AIR to call Update, where the event is dispatched.
	 */
	private void queueEvent(DeferredEvent event) 
	{
		_events.offer(event);
		_context.dispatchStatusEventAsync("CurrencyProxy", "UPDATE");
	}

	public void decreaseBalance(int amount, String currency)
	{
		_currencyManager.decreaseBalance(amount, currency);
		return;
	}

	@Override
	public void didFailToUpdateBalance(Map<String, BalanceUpdateInfo> updates) 
	{
		queueEvent(new DeferredErrorEvent());
		return;
	}

	@Override
	public void didUpdateBalance(Map<String, BalanceUpdateInfo> updates) 
	{
		queueEvent(new DeferredUpdateEvent(updates));
		return;
	}

	public int getBalance(String currency)
	{
		return _currencyManager.getBalance(currency);		
	}

	public void increaseBalance(int amount, String currency)
	{
		_currencyManager.increaseBalance(amount, currency);		
	}

	public void onDestroy()
	{
		_currencyManager.removeCurrencyListener(this);		
	}

	public void onInit(FREContext context, String publisher, String user)
	{
		_currencyManager.initManager(context.getActivity(), publisher, user);		
	}

	public void onUpdate(FREObject object, boolean checkForUpdates)
	{
		// When requested, an update check runs before draining, and its failure is logged without
		// stopping the drain.
		if (checkForUpdates)
		{
			try 
			{
				_currencyManager.checkForUpdate();			
			}
			catch (Exception e) 
			{
				Log.e(TAG, "CURRENCY PROXY EXCEPTION! | " + e);
			}
		}
		
		// Dispatches queued events first-in first-out against the AIR object; each dispatch
		// catches its own errors, so one failure does not stop the rest.
		while (_events.peek() != null)
		{
			DeferredEvent event = _events.remove();
			event.dispatch(object);			
		}
		return;
	}
}
