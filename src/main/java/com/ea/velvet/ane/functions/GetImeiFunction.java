/*
 * Yields the telephony device ID only on GSM phones, otherwise an empty string.
 */
package com.ea.velvet.ane.functions;

import android.telephony.TelephonyManager;

public class GetImeiFunction extends GetTelephonyIdFunctionBase {
	
	@Override
	protected int requestedPhoneType() {
		return TelephonyManager.PHONE_TYPE_GSM;
	}
}
