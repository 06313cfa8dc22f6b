/*
 * Asks the billing service, at API version 3, whether purchases of one type are supported for this
 * app's package, and keeps the yes/no answer for getIsBillingSupported.
 */
package com.ea.velvet.mtx.gsv3;

import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.BillingResponseCodes;
import com.ea.velvet.mtx.BaseBillingRequest;
import com.ea.velvet.mtx.NativeObjects;
import com.ea.velvet.mtx.debug.DebugConsts;

public class RequestIsBillingSupported extends BaseBillingRequest {

    protected String purchaseType = "inapp";

    protected boolean mIsBillingSupported = false;

    @Override
    public long sendRequest() throws RemoteException {
        int billingResult = mService.isBillingSupported(3, NativeObjects.appActivity.getPackageName(),
                purchaseType);
        Log.i(DebugConsts.TAG,
                "CheckBillingSupported response code: " + BillingResponseCodes.valueOf(billingResult));
        // True only when the result equals the ordinal of the enum's OK constant, so this depends
        // on that constant's position matching the service code.
        mIsBillingSupported = billingResult == BillingResponseCodes.BILLING_RESPONSE_RESULT_OK.ordinal();

        return -1;
    }

    public RequestIsBillingSupported(String type) {
        super(-1);

        // Any type other than "inapp" or "subs" leaves the default "inapp"; a null type throws
        // NullPointerException.
        if (type.equals("inapp") || type.equals("subs"))
            purchaseType = type;
    }

    public boolean getIsBillingSupported() {
        return mIsBillingSupported;
    }
}
