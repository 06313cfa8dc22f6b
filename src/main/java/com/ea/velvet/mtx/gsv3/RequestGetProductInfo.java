/*
 * Fetches store details for a comma-separated list of product ids and reports them as a JSON
 * catalog through a status event. The constructor splits the ids. sendRequest then drains them in
 * batches of at most 20 through getSkuDetails and turns each returned detail into an {itemId,
 * price} object. It sends either "deviceCatalogUpdated" with the whole array or
 * "deviceCatalogLoadError" with the first failing code. The two helpers read and describe the
 * service's response code.
 */
package com.ea.velvet.mtx.gsv3;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ea.velvet.mtx.BaseBillingRequest;
import com.ea.velvet.mtx.FREUtils;
import com.ea.velvet.mtx.debug.DebugConsts;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestGetProductInfo extends BaseBillingRequest {
    /**
     * Set only after every batch succeeds; stays null after an error or before sendRequest runs.
     */
    private String productInfo;

    private ArrayList<String> items;

    private String packageName;

    /**
     * StringTokenizer drops empty tokens, so "a,,b," yields [a, b] and an empty string yields no
     * ids; spaces are kept, so "a, b" yields "a" and " b".
     */
    public RequestGetProductInfo(String itemsCSV, String packageName) {
        super(-1);
        this.packageName = packageName;
        
        items = new ArrayList<String>();

        StringTokenizer st = new StringTokenizer(itemsCSV, ",");
        while (st.hasMoreTokens()) {
            items.add(st.nextToken());
        }
    }

    @Override
    protected long sendRequest() throws RemoteException {
        Log.i(DebugConsts.TAG, "RequestGetProductInfo.sendRequest()");
        Log.i(DebugConsts.TAG, "RequestGetProductInfo: package name is: " + packageName);
        
        JSONArray productsArray = new JSONArray();
        // Query the service in batches of at most 20 items
        while (!items.isEmpty()) {
            ArrayList<String> smallerList = new ArrayList<String>();
            // For example, 45 ids go out as batches of 20, 20 and 5.
            if (items.size() > 20) {
                List<String> subList = items.subList(0, 20);
                
                Log.i(DebugConsts.TAG, "RequestGetProductInfo: sublist is: " + subList);
                smallerList.addAll(subList);
                // subList is a view, so clearing it removes those 20 ids from the front of items,
                // which is what moves the loop forward.
                subList.clear();
            } else {
                smallerList.addAll(items);
                items.clear();
            }

            Log.i(DebugConsts.TAG, "RequestGetProductInfo: smaller list is: " + smallerList);
            
            Bundle querySkusArgs = new Bundle();
            querySkusArgs.putStringArrayList("ITEM_ID_LIST", smallerList);

            Log.i(DebugConsts.TAG, "RequestGetProductInfo: getting sku details from service");
            Bundle skuDetails = mService.getSkuDetails(API_VERSION, packageName, "inapp", querySkusArgs);
            
            
            Log.i(DebugConsts.TAG, "RequestGetProductInfo: getting response code from sku details"); 
            Log.i(DebugConsts.TAG, "RequestGetProductInfo: sku details is: " + skuDetails);
            int responseCode = getResponseCodeFromBundle(skuDetails);
            Log.i(DebugConsts.TAG, "RequestGetProductInfo: response code from sku details is: " + responseCode);
            // On the first failing batch the results of earlier batches are dropped, the error
            // event carries the numeric code, and the unsent ids stay in items.
            if (responseCode != BILLING_RESPONSE_RESULT_OK) {
                Log.i(DebugConsts.TAG, "RequestGetProductInfo: got error: " + responseCode + " - " + getResponseCodeReason(responseCode));
                productsArray = null;
                FREUtils.dispatchStatusEvent("deviceCatalogLoadError", String.valueOf(responseCode));
                break;
            } else {
                ArrayList<String> details = skuDetails.getStringArrayList("DETAILS_LIST");
                Log.i(DebugConsts.TAG, "RequestGetProductInfo: response list from sku details is: " + details);
                for (String thisResponse : details) {
                    JSONObject object;
                    // A detail that fails to parse or lacks productId or price is logged and
                    // skipped; the other items in the batch are still reported.
                    try {
                        object = new JSONObject(thisResponse);
                        JSONObject deviceProduct = new JSONObject();
    
                        String sku = object.getString("productId");
                        String price = object.getString("price");
                        Log.i(DebugConsts.TAG, "RequestGetProductInfo: got sku: " + sku + " with price: " + price);
    
                        deviceProduct.put("itemId", sku);
                        deviceProduct.put("price", price);
                        productsArray.put(deviceProduct);
    
                    } catch (JSONException e) {
                        Log.e(DebugConsts.TAG, "JSONException: " + e.getMessage(), e);
                        e.printStackTrace();
                    }
                }
            }
        }

        // Null here means a batch failed; the error event has already gone out and no catalog
        // event follows.
        if (productsArray != null) {
            productInfo = productsArray.toString();
            Log.i(DebugConsts.TAG, "RequestGetProductInfo: productInfo: " + productInfo);
            FREUtils.dispatchStatusEvent("deviceCatalogUpdated", productInfo);
        }

        // Returns -1 whenever it completes, success or failure; results leave only through the
        // events and getProductInfo.
        return -1;
    }

    public String getProductInfo() {
        return productInfo;
    }
    
    /**
     * Reads the response code from a getSkuDetails bundle: a missing code counts as OK, an Integer
     * or Long is used as is (a Long is narrowed to int), and any other type throws a
     * RuntimeException.
     */
    int getResponseCodeFromBundle(Bundle bundle)
    {
        Object object = bundle.get(RESPONSE_CODE);
        int responseCode = BILLING_RESPONSE_RESULT_OK;
        if (object == null) {
            // Bundle with null response code, assuming OK (known issue)
            Log.d(DebugConsts.TAG, "Bundle with null response code, assuming OK (known issue)");
        } else if (object instanceof Integer) {
            responseCode = ((Integer) object).intValue();
        } else if (object instanceof Long) {
            responseCode = (int)((Long) object).longValue();
        } else {
            Log.e(DebugConsts.TAG, "Unexpected type for bundle response code.");
            Log.e(DebugConsts.TAG, object.getClass().getName());
            throw new RuntimeException("Unexpected type for bundle response code: " +
                    object.getClass().getName());
        }
        
        return responseCode;
    }


    /**
     * Maps a non-OK code to a short text for the log; codes without a case, such as 2 or the OK
     * code 0, give "Unknown Error".
     */
    String getResponseCodeReason(int responseCode) {
        String message;
        switch (responseCode) {
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                message = "User Cancelled.";
                break;
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                message = "Billing Unavailable";
                break;
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
                message = "Item Unavailable";
                break;
            case BILLING_RESPONSE_RESULT_ERROR:
                message = "Generic Error";
                break;
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR:
                message = "Developer Error";
                break;
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
                message = "Item Already Owned";
                break;
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED:
                message = "Item Not Owned";
                break;
            default:
                message = "Unknown Error";
                break;
        }
        return message;
    }
    
    /**
     * Bundle key under which the service returns its result code.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * RESPONSE_CODE
     * <p>
     * Possible values of the Response Code field:
     * BILLING_RESPONSE_RESULT_OK = 0
     * BILLING_RESPONSE_RESULT_USER_CANCELED = 1
     * BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3
     * BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4
     * BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5
     * BILLING_RESPONSE_RESULT_ERROR = 6
     * BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7
     * BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8
     */
    public final static int BILLING_RESPONSE_RESULT_OK = 0;
    public final static int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public final static int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public final static int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public final static int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public final static int BILLING_RESPONSE_RESULT_ERROR = 6;
    public final static int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public final static int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;


}
