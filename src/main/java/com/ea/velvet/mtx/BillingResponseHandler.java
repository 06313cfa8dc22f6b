/*
 * Callbacks through which billing results, support answers and error codes reach the extension.
 */
package com.ea.velvet.mtx;

import android.content.Intent;

public interface BillingResponseHandler {
	
	public void receiveResult(int requestCode, int resultCode, Intent intent);
	
	public void responseBillingSupported( boolean isBillingSupported );
	
	public void responseBillingError( int responseCode );

}
