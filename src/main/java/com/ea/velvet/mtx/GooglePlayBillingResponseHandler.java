/*
 * Forwards billing answers to the extension: support is stored in
 * extensionContext.billingServiceAvailable and sent as a BILLING_SUPPORTED event, error codes go
 * out as billingResponse events, and activity results are ignored.
 */
package com.ea.velvet.mtx;

import android.content.Intent;
import android.util.Log;

public class GooglePlayBillingResponseHandler implements BillingResponseHandler {
	
	@Override
	public void receiveResult(int requestCode, int resultCode, Intent intent) {
	}

	@Override
	public void responseBillingSupported(boolean isBillingSupported) {
		NativeObjects.extensionContext.billingServiceAvailable = isBillingSupported;
		FREUtils.dispatchStatusEvent("BILLING_SUPPORTED", String.valueOf(isBillingSupported));
	}

	@Override
	public void responseBillingError(int responseCode) {
		Log.e("MTX", "There was a billing error: " + responseCode);
		FREUtils.dispatchStatusEvent("billingResponse",String.valueOf(responseCode));
	}

}
