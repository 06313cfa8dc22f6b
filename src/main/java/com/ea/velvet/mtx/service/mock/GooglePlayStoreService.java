/*
 * Implements the store operations by handing each one to GooglePlayBillingService. Loading user
 * purchases starts that service through an intent against the application context kept in
 * NativeObjects. Catalog loading and purchases instead build a new service instance per call, give
 * it the activity's base context and run a request object on it. Reading and consuming unconsumed
 * items also use a fresh instance each time, with no context set.
 */
package com.ea.velvet.mtx.service.mock;

import android.content.Intent;
import android.util.Log;

import com.ea.velvet.mtx.GooglePlayBillingService;
import com.ea.velvet.mtx.NativeObjects;
import com.ea.velvet.mtx.gsv3.RequestGetProductInfo;
import com.ea.velvet.mtx.gsv3.RequestPurchaseItem;
import com.ea.velvet.mtx.service.IStoreService;

import java.util.ArrayList;

import org.json.JSONObject;

public class GooglePlayStoreService implements IStoreService {
	protected static final String TAG = "GooglePlayStoreService";
	protected String catalogAppId = "";
	public String skuType = "inapp";
	private ArrayList<String> skuList = new ArrayList<String>();
	private ArrayList<JSONObject> storeProducts = new ArrayList<JSONObject>();

    @Override
    public void loadUserPurchases() {
		Log.d(TAG, "Load User Purchases");
		// The started service receives this action string, and the explicit class set below sends
		// the intent to GooglePlayBillingService itself.
		final Intent purchasesIntent = new Intent(
				"com.ea.pogotestapp.inc.GET_USER_PURCHASES");
		purchasesIntent.setClass(NativeObjects.appContext,
				GooglePlayBillingService.class);
		NativeObjects.appContext.startService(purchasesIntent);
    }
	@Override
	public void loadDeviceStoreCatalogItems(String eligibilityData, String provisionData) {
		Log.d(TAG, "Load Device Store Catalog Items");
		GooglePlayBillingService pService = new GooglePlayBillingService();
		pService.setContext(NativeObjects.appActivity.getBaseContext());
		RequestGetProductInfo getProductInfoRequest = new RequestGetProductInfo(eligibilityData, provisionData);
		pService.runRequest(getProductInfoRequest);
	}

	@Override
	public void purchaseItem(String productId) {
		Log.d(TAG, "Purchasing Store product " + productId);
		GooglePlayBillingService pService = new GooglePlayBillingService();
		pService.setContext(NativeObjects.appActivity.getBaseContext());
		pService.runRequest(new RequestPurchaseItem(productId, null));
	}

	public String getUnconsumedItems(){
		return new GooglePlayBillingService().getUnconsumedPurchases(null);
	}
	public void consumeReceiptAndPurchase(String custom) {
		GooglePlayBillingService pService = new GooglePlayBillingService();
		pService.consumeReceiptAndPurchase(custom);
	}
}
