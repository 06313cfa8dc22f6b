/*
 * Hosts the purchase flow as an activity whose static fields carry state into it from the request
 * classes: RequestPurchaseItem stores the billing service and product id here before it starts the
 * activity. When the base class reports its delegate, onActivitySet narrows it to the Google
 * delegate type and hands both billing services over. The fields must therefore be set before the
 * activity starts.
 */
package com.ea.velvet.mtx.gsv3;

import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.IMarketBillingService;
import com.ea.velvet.mtx.BaseMTXActivity;
import com.ea.velvet.mtx.IGoogleMTXActivity;
import com.ea.velvet.mtx.IGoogleMTXActivityDelegate;
import com.ea.velvet.mtx.debug.DebugConsts;

public class GooglePlayMTXActivity extends BaseMTXActivity implements IGoogleMTXActivity {
    public static IGoogleMTXActivityDelegate googleActivityDelegate;

    public static IInAppBillingService billingServiceV3;
    public static IMarketBillingService billingServiceV2;

    public static String productId;
    public static String payload;

    @Override
    protected void onActivitySet() {
        googleActivityDelegate = (IGoogleMTXActivityDelegate)activityDelegate;

        Log.i(DebugConsts.TAG, "GooglePlayMTXActivity::setActivityDelegate(" + googleActivityDelegate + ")");

        if (googleActivityDelegate != null) {
            googleActivityDelegate.setBillingServiceV3(billingServiceV3);
            googleActivityDelegate.setBillingServiceV2(billingServiceV2);
        } else {
            Log.e(DebugConsts.TAG, "GooglePlayMTXActivity::setActivityDelegate( wrong type!!)");
        }

        super.onActivitySet();
    }
}
