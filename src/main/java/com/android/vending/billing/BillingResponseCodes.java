/*
 * Maps integer billing response codes to named enum constants and back, logging each construction
 * and each lookup step under the MTX tag.
 */
package com.android.vending.billing;

import android.util.Log;

public enum BillingResponseCodes {
	BILLING_RESPONSE_RESULT_OK(0), 
	BILLING_RESPONSE_RESULT_USER_CANCELED(1), 
	BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE(3), 
	BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE(4), 
	BILLING_RESPONSE_RESULT_DEVELOPER_ERROR(5), 
	BILLING_RESPONSE_RESULT_ERROR(6), 
	BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED(7), 
	/**
	 * Code 2 has no constant, so valueOf(2) falls through to BILLING_RESPONSE_RESULT_ERROR.
	 */
	BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED(8);

	private int code = -1;
	BillingResponseCodes(int value) {
		code = value;
		// Runs once per constant when the enum class initializes, so eight lines are logged on
		// first use.
		Log.d("MTX", "Code: " + code);
	}
	
	
	public int getCode() {
		return code;
	}
	
	// Unknown codes map to BILLING_RESPONSE_RESULT_ERROR
	public static BillingResponseCodes valueOf(int code) {
		Log.d("MTX", "request code: " + code);
		
		BillingResponseCodes[] codes = BillingResponseCodes.values();
		for (int i=0; i<codes.length; i++) {
			Log.d("MTX", "Comparing code: " + codes[i].getCode() + " to " + code);
			if (codes[i].getCode() == code) {
				Log.d("MTX", "returning code [" + codes[i].toString() + "]");
				return codes[i];
			}
		}
		
		Log.d("MTX", "returning default code!!");
		return BillingResponseCodes.BILLING_RESPONSE_RESULT_ERROR;
	}
	
}
