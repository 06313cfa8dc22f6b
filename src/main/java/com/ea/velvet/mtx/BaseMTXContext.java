/*
 * Base extension context for store contexts: it holds the platform id, store service and
 * billing-support flag, and getFunctions builds a fresh mutable map of the device calls that
 * subclasses extend. initializeContext here only dispatches the initialized event.
 */
package com.ea.velvet.mtx;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.ea.velvet.mtx.api.CheckFreeDiskSpace;
import com.ea.velvet.mtx.api.CheckTotalDiskSpace;
import com.ea.velvet.mtx.api.ContextInit;
import com.ea.velvet.mtx.api.GetDeviceUDID;
import com.ea.velvet.mtx.service.IStoreService;

import java.util.HashMap;
import java.util.Map;

public class BaseMTXContext extends FREContext {

	public boolean billingServiceAvailable = false;
	protected IStoreService mStoreService;
	/**
	 * Stays -1 until a subclass assigns it.
	 */
	protected int mPlatformId = -1;


	public void initializeContext() {
		Log.d("MTX","Initialize base context");
		// Goes through NativeObjects.extensionContext, so that must be set before this runs.
		FREUtils.dispatchStatusEvent("initialized","init");
	}
	
	public int getPlatformId(){
		Log.d("MTX", "Platform is: " + mPlatformId);
		return mPlatformId;
	}
	

	@Override
	public void dispose() {}

	@Override
	public Map<String, FREFunction> getFunctions() {
		
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("init", new ContextInit());
		functions.put("getDeviceUniqueId", new GetDeviceUDID());
		functions.put("getFreeDiskSpace", new CheckFreeDiskSpace());
		functions.put("getTotalDiskSpace", new CheckTotalDiskSpace());
		return functions;
	}
	
	public IStoreService getStoreService(){
		return mStoreService;
	}

}
