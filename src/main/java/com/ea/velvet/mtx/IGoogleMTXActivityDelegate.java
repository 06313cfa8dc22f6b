/*
 * Extends the lifecycle delegate with setters that hand it the version 3 and version 2 billing
 * service connections.
 */
package com.ea.velvet.mtx;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.IMarketBillingService;

public interface IGoogleMTXActivityDelegate extends IMTXActivityDelegate
{
    void setBillingServiceV3(IInAppBillingService mBillingService);
    
    void setBillingServiceV2(IMarketBillingService mBillingService);
}
