/*
 * Common base for billing requests: subclasses implement sendRequest against the
 * IInAppBillingService given to setService, and send stores the id it returns or passes a
 * RemoteException to mBillingRequestHandler. The service must be set before send.
 */
package com.ea.velvet.mtx;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

public abstract class BaseBillingRequest {

	/**
	 * Stays 0 until send succeeds; a RemoteException leaves it unchanged.
	 */
	protected long mRequestId = 0;
	protected int mStartId = -1;


	public int getStartId() {
		return mStartId;
	}

	public long getRequestId() {
		return mRequestId;
	}

	protected IInAppBillingService mService;
	public void setService( IInAppBillingService value ) {
		mService = value;
	}

	public IInAppBillingService getService() {
		return mService;
	}

	public static final int API_VERSION = 3;


	protected BillingRequestHandler mBillingRequestHandler;


	public BaseBillingRequest(int startId) {
		mStartId = startId;
	}

	/**
	 * Reads the package name from NativeObjects.appActivity, so that activity must be set first.
	 */
	protected Bundle makeRequestBundle( String requestType ) {
		Log.d("MTX", "makeRequestBundle");
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", requestType );
		request.putInt("API_VERSION", API_VERSION);
		request.putString("PACKAGE_NAME", NativeObjects.appActivity.getPackageName() );

		return request;
	}

	public void send() {
		try {
			mRequestId = sendRequest();
			Log.d("MTX", "BaseBillingRequest::send(request id: " + mRequestId + ")");
		} catch (RemoteException e) {
			e.printStackTrace();
			mBillingRequestHandler.onRemoteException( e );
		}    
	}


	protected abstract long sendRequest() throws RemoteException;


}
