/*
 * Starts a purchase by handing control to GooglePlayMTXActivity. sendRequest stores the billing
 * service and product id in static fields of GooglePlayMTXActivity and
 * GooglePlayPurchaseActivityDelegate, then launches the activity and returns at once without a
 * purchase result.
 */
package com.ea.velvet.mtx.gsv3;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.ea.velvet.mtx.BaseBillingRequest;
import com.ea.velvet.mtx.GooglePlayPurchaseActivityDelegate;
import com.ea.velvet.mtx.NativeObjects;
import com.ea.velvet.mtx.debug.DebugConsts;

public class RequestPurchaseItem extends BaseBillingRequest {

    protected String mProductId;
    protected String mPayload;
    protected PendingIntent mPendingPurchaseIntent; 

    public RequestPurchaseItem(String productId, String payload) {
        super(-1);

        this.mProductId = productId;
        this.mPayload = payload;
    }

    @Override
    protected long sendRequest() throws RemoteException {
        
        Log.d(DebugConsts.TAG, "RequestPurchaseItem::sendRequest(" + mService + ")");
        
        // These fields must be written before startActivity, because onActivitySet forwards
        // billingServiceV3 to the delegate when the activity comes up.
        GooglePlayMTXActivity.billingServiceV3 = mService;
        
        GooglePlayMTXActivity.productId = mProductId;
        GooglePlayPurchaseActivityDelegate.currentProductId = mProductId;

        // The purchase flow itself runs in GooglePlayMTXActivity
        Intent purchaseIntent = new Intent(NativeObjects.appContext, GooglePlayMTXActivity.class);
        // Starting an activity from a context that is not itself an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        purchaseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NativeObjects.appContext.startActivity(purchaseIntent);

        return -1;
    }
}
