// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.currency;

import android.content.Context;

import com.burstly.lib.feature.currency.ICurrencyListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps each currency's balance in memory and tells its listeners of every change. */
public class CurrencyManager {
	private final Map<String, Integer> balances = new HashMap<String, Integer>();
	private final List<ICurrencyListener> listeners = new CopyOnWriteArrayList<ICurrencyListener>();
	private String publisher;
	private String user;

	public void initManager(Context context, String publisher, String user) {
		this.publisher = publisher;
		this.user = user;
	}

	/** There is no server to ask, so there is never anything new to report. */
	public void checkForUpdate() {
	}

	public void addCurrencyListener(ICurrencyListener listener) {
		listeners.add(listener);
	}

	public void removeCurrencyListener(ICurrencyListener listener) {
		listeners.remove(listener);
	}

	public synchronized int getBalance(String currency) {
		Integer balance = balances.get(currency);
		return balance == null ? 0 : balance;
	}

	public void increaseBalance(int amount, String currency) {
		change(currency, amount);
	}

	public void decreaseBalance(int amount, String currency) {
		change(currency, -amount);
	}

	private void change(String currency, int amount) {
		BalanceUpdateInfo info;
		synchronized (this) {
			int old = getBalance(currency);
			balances.put(currency, old + amount);
			info = new BalanceUpdateInfo(currency, old, old + amount, amount);
		}
		Map<String, BalanceUpdateInfo> updates = Collections.singletonMap(currency, info);
		for (ICurrencyListener listener : listeners) {
			listener.didUpdateBalance(updates);
		}
	}
}
