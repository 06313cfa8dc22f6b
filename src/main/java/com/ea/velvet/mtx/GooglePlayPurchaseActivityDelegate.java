/*
 * Runs one in-app purchase inside a host activity. activityCreate asks the version 3 billing
 * service for a buy intent for currentProductId and launches it with PURCHASE_REQUEST_CODE.
 * activityResult parses the returned purchase and consumes it, and activityDestroy reports
 * purchaseEnd if no result arrived. setActivity and setBillingServiceV3 must run before
 * activityCreate, because it reads mPurchaseActivityAsContext and the static mV3Service. Outcomes
 * go out through FREUtils.dispatchStatusEvent as purchaseComplete, purchaseFailed,
 * purchaseCancelled or purchaseEnd, and the static flags mReceivedActivityResult and
 * paymentBoxShowing carry state between the callbacks.
 */
package com.ea.velvet.mtx;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.BillingResponseCodes;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.IMarketBillingService;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayPurchaseActivityDelegate implements IGoogleMTXActivityDelegate
{

    /**
     * Request code passed to startIntentSenderForResult; activityResult treats a result as a
     * purchase response only when its requestCode equals this value.
     */
    public static int PURCHASE_REQUEST_CODE = 1001;

    /**
     * Reset to false in activityCreate and set in activityResult; activityDestroy dispatches
     * purchaseEnd while it is still false, which means the activity closed before any result
     * arrived.
     */
    public static Boolean mReceivedActivityResult = false;

    
    //For store to pass product in
    public static String currentProductId;
    
    /**
     * The host activity as given to setActivity; mPurchaseActivityAsContext holds the same object
     * cast to Activity.
     */
    protected IMTXActivity mPurchaseActivity;
    
    /**
     * Used to build the buy intent, launch it and finish the host activity; it stays null until
     * setActivity succeeds.
     */
    protected Activity mPurchaseActivityAsContext;
    
	/**
	 * Static, so a service set through one delegate is seen by every delegate instance; both
	 * activityCreate and activityResult call through it.
	 */
	protected static IInAppBillingService mV3Service;
    
	protected static IMarketBillingService mV2Service;
	
    /**
     * Buy intent taken from the service's bundle under the key BUY_INTENT; its IntentSender opens
     * the purchase dialog.
     */
    protected PendingIntent mPendingPurchaseIntent;
    
    
    //True while the Google Play purchase dialog is showing; the activity is finished on destroy if still set.
    public static boolean paymentBoxShowing = false;
    
    @Override
    public void setBillingServiceV3(IInAppBillingService mBillingService)
    {
           mV3Service = mBillingService;
    }
    
    @Override
    public void setBillingServiceV2(IMarketBillingService mBillingService)
    {
           mV2Service = mBillingService;
    }
    
    @Override
    public void setActivity(IMTXActivity act) throws Exception 
    {
        mPurchaseActivity = act;
        // Only an android.app.Activity can start an intent sender and be finished, so any other
        // host is rejected; MTXActivityManager catches this exception and then never attaches the
        // delegate.
        if(mPurchaseActivity instanceof Activity)
        {
            mPurchaseActivityAsContext = (Activity)mPurchaseActivity;
        }
        else
        {
            throw new Exception("Activity must be a child of android.app.Activity");
        }
    }
    
    
    @Override
    public void activityCreate() 
    {        
        //Get purchase intent.
        mReceivedActivityResult = false;
        // Both flags are static and keep their values from the previous purchase, so they are
        // cleared before a new flow starts.
        paymentBoxShowing = false;
        
        // Without a service this method only logs and returns, dispatching no event and leaving
        // the host activity open.
        if(mV3Service == null)
        {
           Log.e("MTX", "Billing Service was null!");
        }   
        else
        {
            Bundle buyIntentBundle = null;
           
            try {
                
                String mDeveloperPayload = "0a1bcd2efg3hij4klm5nop6qrs7tuv8wxy9z";
                
                // The type inapp asks for an in-app product rather than a subscription, and the
                // package name identifies the calling app to the billing service.
                buyIntentBundle = mV3Service.getBuyIntent(BaseBillingRequest.API_VERSION, mPurchaseActivityAsContext.getBaseContext().getPackageName(), currentProductId, "inapp", mDeveloperPayload);
               
               Log.d("MTX", "Intent Bundle: (" + buyIntentBundle + ")");
           } 
            catch (RemoteException e) {
               
               //Error getting purchase intent.
               FREUtils.dispatchStatusEvent("purchaseFailed", BillingResponseCodes.BILLING_RESPONSE_RESULT_ERROR.ordinal() + "|" + currentProductId + "|" + e.getMessage());
               mPurchaseActivityAsContext.finish();
           }
            catch(Exception e)
            {
                e.printStackTrace();
                FREUtils.dispatchStatusEvent("purchaseFailed", BillingResponseCodes.BILLING_RESPONSE_RESULT_ERROR.ordinal() + "|" + currentProductId + "|" + e.getMessage());
                paymentBoxShowing = false;
                mPurchaseActivityAsContext.finish();
            }

           if(buyIntentBundle != null)
           {
                // A missing BUY_INTENT is handled in the else branch below by reporting the
                // bundle's RESPONSE_CODE.
                mPendingPurchaseIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                if(mPendingPurchaseIntent != null)
                {
                    try {
                        
                        // Got the purchase flow started. Ask the activityPurchase flow to handle the response further once it has
                        // finished.
                        paymentBoxShowing = true;
                        // The three zeros are the flags mask, the flag values and the extra flags,
                        // so the intent is sent unchanged; the result comes back through
                        // activityResult with PURCHASE_REQUEST_CODE.
                        mPurchaseActivityAsContext.startIntentSenderForResult(mPendingPurchaseIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
                        
                    } catch (IntentSender.SendIntentException e) {
                        
                        //Error sending purchase intent.
                        paymentBoxShowing = false;
                        e.printStackTrace();
                        Log.w("MTX", "SendIntentException: " + e.getMessage());
                   
                        // Unlike the catch blocks above, this detail carries only the code and the
                        // product id, without the exception message.
                        FREUtils.dispatchStatusEvent("purchaseFailed", BillingResponseCodes.BILLING_RESPONSE_RESULT_ERROR.ordinal() + "|" + currentProductId);
                        mPurchaseActivityAsContext.finish();
                    } 
                }
                else
                {
                    Log.e("MTX", "pending intent was null!");
                    
                    // Bundle.getInt returns 0 when the key is absent; for code 3 and product p the
                    // event detail is "3|p".
                    int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
                    
                    FREUtils.dispatchStatusEvent("purchaseFailed", String.valueOf(responseCode) + "|" + currentProductId);
                    paymentBoxShowing = false;
                    mPurchaseActivityAsContext.finish();
                }
            }
                
            else
            {
                Log.w("MTX", "BuyIntentBundle could not be initialized???");
                
                FREUtils.dispatchStatusEvent("purchaseFailed", BillingResponseCodes.BILLING_RESPONSE_RESULT_ERROR.ordinal() + "|" + currentProductId);
                paymentBoxShowing = false;
                mPurchaseActivityAsContext.finish();
                
            }
        }
        
    }
    
    @Override
    public void activityPause() 
    {
        
    }
    
    @Override
    public void activityPostCreate(Bundle savedInstanceState) 
    {
    }
    
    @Override
    public void activityResult(int requestCode, int resultCode, Intent intent) 
    {
        
        // Set before any check, so even a non-matching request code counts as a result and
        // suppresses purchaseEnd in activityDestroy.
        mReceivedActivityResult = true;
        Log.i("MTX", "Got activity result in GooglePlayPurchaseActivityDelegate, requestCode: " + requestCode + ", resultCode: " + resultCode);
        
        if(requestCode == PURCHASE_REQUEST_CODE)
        {
            // A null intent is reported as a cancellation without a product id; paymentBoxShowing
            // stays set, so activityDestroy will later finish the activity.
            if(intent == null)
            {
                FREUtils.dispatchStatusEvent("purchaseCancelled", "canceled by Google");
                Log.e("MTX", "Intent was null for activity Result!");
            }
            else
            {

                paymentBoxShowing = false;

                String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
                String purchaseSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
                // Defaults to 7 when the extra is absent; this code is the first field of every
                // cancelled or failed event below.
                int responseCode = intent.getIntExtra("RESPONSE_CODE", 7);

                Log.d("MTX", "PURCHASE SIGNATURE: " + purchaseSignature);
                Log.d("MTX", "PURCHASE DATA: " + purchaseData);

                //null means cancelled.
                if(purchaseData == null)
                {

                    FREUtils.dispatchStatusEvent("purchaseCancelled", String.valueOf(responseCode) + "|" + currentProductId);
                    mPurchaseActivityAsContext.finish();
                    Log.i("MTX", "purchase was cancelled by Google");

                }
                else
                {

                    try
                    {
                        // purchaseData is stored as the original string rather than the parsed
                        // object, so the signed text reaches the receiver unchanged next to its
                        // signature.
                        JSONObject transactionObj = new JSONObject();
                        JSONObject purchaseDataObj = new JSONObject(purchaseData);

                        transactionObj.put("purchaseData", purchaseData);
                        transactionObj.put("purchaseSignature", purchaseSignature);

                        // getString throws JSONException when purchaseToken is missing, and that
                        // exception lands in the purchaseFailed catch below.
                        String purchaseToken = purchaseDataObj.getString("purchaseToken");

                        //Consume this purchase so we can re-purchase later.
                        mV3Service.consumePurchase(BaseBillingRequest.API_VERSION, mPurchaseActivityAsContext.getPackageName(), purchaseToken);

                        // Dispatched only after consumePurchase has returned, so a RemoteException
                        // while consuming produces purchaseFailed instead of purchaseComplete.
                        FREUtils.dispatchStatusEvent("purchaseComplete", transactionObj.toString());

                    } catch (RemoteException e)
                    {
                        //Consuming purchase failed.
                        FREUtils.dispatchStatusEvent("purchaseFailed", String.valueOf(responseCode) + "|" + currentProductId + "|" + e.getMessage());
                        e.printStackTrace();
                    } catch (JSONException e)
                    {
                        FREUtils.dispatchStatusEvent("purchaseFailed", String.valueOf(responseCode) + "|" + currentProductId + "|" + e.getMessage());
                        e.printStackTrace();
                    }
                    catch(Exception e)
                    {
                        FREUtils.dispatchStatusEvent("purchaseFailed", String.valueOf(responseCode) + "|" + currentProductId + "|" + e.getMessage());
                        e.printStackTrace();
                    }

                    // Runs after success and after each caught failure, so the host activity
                    // closes in both cases.
                    mPurchaseActivityAsContext.finish();
                }
            }
        }
        else{

            // Any other request code is reported as a failed purchase with the fixed detail "User
            // cancelled", and the host activity is not finished here.
            Log.i("MTX", "Received no response");
            paymentBoxShowing = false;
            FREUtils.dispatchStatusEvent("purchaseFailed", "User cancelled");
        }
    }
    
    @Override
    public void activityResume() 
    {
    }


    @Override
    public void activityDestroy() {
        Log.i("MTX", "GooglePlayPurchaseActivityDelegate.activityDestroy()!");
        if(!mReceivedActivityResult)
        {
            Log.i("MTX", "mReceivedActivityResult is false");

            FREUtils.dispatchStatusEvent("purchaseEnd", "Purchase End because the activity was closed before a result was returned");
        }

        // Closes a host activity whose purchase dialog is still marked as showing, then clears the
        // flag for the next flow.
        if(paymentBoxShowing)
        {
            mPurchaseActivityAsContext.finish();
            paymentBoxShowing = false;
        }

    }
    
    @Override
    public void activityStart() 
    {
    }

}
