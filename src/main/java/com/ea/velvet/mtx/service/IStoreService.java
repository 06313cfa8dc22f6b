/*
 * Declares the store operations: purchase by id, load purchases and catalog items, read and
 * consume unconsumed purchases.
 */
package com.ea.velvet.mtx.service;

public interface IStoreService {
    public void purchaseItem(String pid);

    public void loadUserPurchases();

    public void loadDeviceStoreCatalogItems(String eligibilityData, String provisionData);

    public String getUnconsumedItems();

    public void consumeReceiptAndPurchase(String custom);
}
