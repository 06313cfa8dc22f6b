// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.currency;

/** One currency's change: its old and new totals and the difference. */
public class BalanceUpdateInfo {
	private final String currency;
	private final int oldTotal;
	private final int newTotal;
	private final int change;

	public BalanceUpdateInfo(String currency, int oldTotal, int newTotal, int change) {
		this.currency = currency;
		this.oldTotal = oldTotal;
		this.newTotal = newTotal;
		this.change = change;
	}

	public String getCurrency() {
		return currency;
	}

	public int getOldTotal() {
		return oldTotal;
	}

	public int getNewTotal() {
		return newTotal;
	}

	public int getChange() {
		return change;
	}
}
