/*
 * Holds fixed string keys for billing requests, grouped by blank lines into a method name, four
 * request names, six parameter names and BUY_INTENT.
 */
package com.android.vending.billing;

public class BillingRequests {

    /**
     * Each value is spelled exactly like its constant name; as compile-time constants they are
     * inlined into callers, which must be recompiled after a change.
     */
    public final static String METHOD = "BILLING_REQUEST";
    public final static String CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";
    public final static String REQUEST_PURCHASE = "REQUEST_PURCHASE";
    public final static String GET_PURCHASE_INFORMATION = "GET_PURCHASE_INFORMATION";
    public final static String CONFIRM_NOTIFICATIONS = "CONFIRM_NOTIFICATIONS";

    public final static String API_VERSION = "API_VERSION";
    public final static String PACKAGE_NAME = "PACKAGE_NAME";
    public final static String DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
    public final static String NONCE = "NONCE";
    public final static String NOTIFY_IDS = "NOTIFY_IDS";
    public final static String ITEM_ID = "ITEM_ID";

    public final static String BUY_INTENT = "BUY_INTENT";
}
