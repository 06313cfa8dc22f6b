/*
 * Loads every in-app purchase the user owns, page by page, consumes each one, and reports them to
 * the app as a status event. sendRequest resets the accumulated data and calls doPurchaseLoad with
 * no continuation token. Each page appends its purchase data, signatures and skus to
 * PurchaseHistoryData and recurses with the returned token until none is left. Only then are the
 * purchases consumed and "userPurchasesUpdated" sent with the three lists as JSON arrays; a
 * failing page sends "userPurchasesUpdateFail" instead.
 */
package com.ea.velvet.mtx.gsv3;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ea.velvet.mtx.BaseBillingRequest;
import com.ea.velvet.mtx.FREUtils;
import com.ea.velvet.mtx.NativeObjects;
import com.ea.velvet.mtx.debug.DebugConsts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUsersPurchases extends BaseBillingRequest {

    /**
     * Rebuilt on each sendRequest, so results of an earlier run never carry over.
     */
    private PurchaseHistoryData mPurchaseHistoryData;

    public RequestUsersPurchases() {
        super(-1);

        Log.d(DebugConsts.TAG, "RequestUserPurchasess!!");
    }

    @Override
    protected long sendRequest() throws RemoteException {

        mPurchaseHistoryData = new PurchaseHistoryData();

        Log.d(DebugConsts.TAG, "send...");

        // Load the sku data
        String token = null;
        // A null token asks the service for the first page.
        doPurchaseLoad(token);

        return -1;
    }

    private void doPurchaseLoad(String token) {

        try {
            Bundle ownedItems = mService.getPurchases(3, NativeObjects.appActivity.getPackageName(),
                    "inapp", token);

            // getInt yields 0 when the key is absent, so a bundle without a code is treated as
            // success. Any non-zero code sends the failure event.
            final int response = ownedItems.getInt("RESPONSE_CODE");

            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String data = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                // The three lists are filled independently, so when one is missing from a page
                // their lengths and positions no longer line up.
                if (purchaseDataList != null) { // The ArrayList may be missing.
                    for (int i = 0; i < purchaseDataList.size(); i++) {
                        mPurchaseHistoryData.userOwnedPurchaseDatas.add(purchaseDataList.get(i));
                    }
                } else
                    Log.w(DebugConsts.TAG, "No Purchase Data found!");

                if (signatureList != null) { // The ArrayList may be missing.

                    for (int i = 0; i < signatureList.size(); i++) {
                        mPurchaseHistoryData.userOwnedSignatures.add(signatureList.get(i));
                    }
                } else
                    Log.w(DebugConsts.TAG, "No Signatures Found!");

                if (ownedSkus != null) { // The ArrayList may be missing.

                    for (int i = 0; i < ownedSkus.size(); i++) {
                        mPurchaseHistoryData.userOwnedSkus.add(ownedSkus.get(i));
                    }
                } else
                    Log.w(DebugConsts.TAG, "No Skus Found!");

                // Each further page is a nested call, so call depth grows by one per page.
                if (data != null) {
                    // Load the next purchases
                    doPurchaseLoad(data);
                } else {

                    // Consumption runs before the event is sent and its failures are only logged,
                    // so the event still lists purchases whose consumption failed.
                    for (String purchase : mPurchaseHistoryData.userOwnedPurchaseDatas)
                        consumePurchase(purchase);
                        
                    try {
                        JSONObject status = new JSONObject();
                        
                        // Each JSONArray keeps its list's order, so the arrays follow the
                        // service's order across pages.
                        JSONArray purchaseDatasObj = new JSONArray(mPurchaseHistoryData.userOwnedPurchaseDatas);
                        status.put("purchaseHistoryDatas", purchaseDatasObj);
                        
                        JSONArray signaturesObj = new JSONArray(mPurchaseHistoryData.userOwnedSignatures);
                        status.put("purchaseHistorySignatures", signaturesObj);
                        
                        JSONArray skusObj = new JSONArray(mPurchaseHistoryData.userOwnedSkus);
                        status.put("purchaseHistorySkus", skusObj);
                        
                        FREUtils.dispatchStatusEvent("userPurchasesUpdated", status.toString());
                    } catch (JSONException e) {
                        FREUtils.dispatchStatusEvent("userPurchasesUpdateFail", "");
                    }
                }

            } else
                FREUtils.dispatchStatusEvent("userPurchasesUpdateFail", "");
        } catch (RemoteException e) {
            // A failure on any page drops the pages already loaded and sends the failure event.
            e.printStackTrace();
            FREUtils.dispatchStatusEvent("userPurchasesUpdateFail", "");
        }
    }

    /**
     * Consumes one purchase from its JSON data: purchaseToken, orderId and productId are all read
     * first, so data missing any of them is skipped without a consume call; a service failure is
     * logged with the order and product ids.
     */
    private void consumePurchase(String purchaseData) {
        String purchaseToken = null, orderId = null, purchaseId = null;
        JSONObject jObject;
        try {
            jObject = new JSONObject(purchaseData);
            purchaseToken = jObject.getString("purchaseToken");
            orderId = jObject.getString("orderId");
            purchaseId = jObject.getString("productId");

            mService.consumePurchase(3, NativeObjects.appActivity.getPackageName(), purchaseToken);
        } catch (RemoteException e) {
            Log.w(DebugConsts.TAG, "consumePurchase failed for purchase " + orderId + ": " + purchaseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    
    /**
     * Accumulates the three per-page lists across all pages of one load.
     */
    class PurchaseHistoryData {
        public ArrayList<String> userOwnedSkus;
        public ArrayList<String> userOwnedSignatures;
        public ArrayList<String> userOwnedPurchaseDatas;

        PurchaseHistoryData() {
            userOwnedSkus = new ArrayList<String>();
            userOwnedSignatures = new ArrayList<String>();
            userOwnedPurchaseDatas = new ArrayList<String>();
        }
    }

}
