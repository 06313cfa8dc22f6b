// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.feature.currency;

import com.burstly.lib.currency.BalanceUpdateInfo;

import java.util.Map;

/** Told of balance changes, as a map from currency to its update. */
public interface ICurrencyListener {
	void didUpdateBalance(Map<String, BalanceUpdateInfo> updates);

	void didFailToUpdateBalance(Map<String, BalanceUpdateInfo> updates);
}
