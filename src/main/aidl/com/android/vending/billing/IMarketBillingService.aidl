package com.android.vending.billing;

/**
 * Google Play's older (version 2) billing service; only its type is used here.
 */
interface IMarketBillingService {
}
