/*
 * Receives the RemoteException when sending a billing request fails.
 */
package com.ea.velvet.mtx;

import android.os.RemoteException;

public interface BillingRequestHandler {

	public void onRemoteException(RemoteException e);
	
}
