/*
 * Store-specific context: initializeContext picks the platform id from the device type and
 * installs the store service before the base class announces initialization, and getFunctions adds
 * the purchase, product-info and platform calls to the base function map. The platform id read by
 * getPlatformId stays -1 until initializeContext runs.
 */
package com.ea.velvet.mtx;

import android.util.Log;

import com.adobe.fre.FREFunction;
import com.ea.velvet.mtx.api.CheckPurchasesEnabled;
import com.ea.velvet.mtx.api.ConsumeReceiptAndPurchase;
import com.ea.velvet.mtx.api.GetPlatform;
import com.ea.velvet.mtx.api.GetProductInfo;
import com.ea.velvet.mtx.api.GetUnconsumedPurchases;
import com.ea.velvet.mtx.api.IsKindle;
import com.ea.velvet.mtx.api.PurchaseItem;
import com.ea.velvet.mtx.api.RequestUserPurchases;
import com.ea.velvet.mtx.service.mock.GooglePlayStoreService;

import java.util.Map;

public class AndroidStoreMTXContext extends BaseMTXContext {

	public AndroidStoreMTXContext() { 
		Log.d("MTX", "AndroidStoreMTXContext::Construct");
	}

	@Override
	public void initializeContext() {
		// 3 = Amazon store (Kindle Fire), 2 = Google Play
		if (AndroidUtils.isKindleFire()) {
			mPlatformId = 3;
		} else {
			mPlatformId = 2;
		}
		
		Log.d("MTX","Initialize AndroidStore Context with platform:" + mPlatformId);

		// Set before super.initializeContext, which dispatches the initialized event, so the store
		// service and platform are in place when that event is sent.
		mStoreService = new GooglePlayStoreService();
		super.initializeContext();
	}

	@Override
	public void dispose() {
		Log.d("MTX","Context disposed.");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = super.getFunctions();
		functions.put("arePurchasesEnabled", new CheckPurchasesEnabled());
		functions.put("getPlatform", new GetPlatform());
		functions.put("purchaseItem", new PurchaseItem());
		functions.put("requestUserPurchases",new RequestUserPurchases());
		functions.put("getProductInfo",new GetProductInfo());
		functions.put("isKindle", new IsKindle());
		functions.put("getUnconsumedPurchases", new GetUnconsumedPurchases());
		functions.put("consumeReceiptAndPurchase", new ConsumeReceiptAndPurchase());
		// Fires a construct event on every call; entries put above replace any base entry with the
		// same name.
		dispatchStatusEventAsync("constructed", "construct");

		return functions;
	}



}
