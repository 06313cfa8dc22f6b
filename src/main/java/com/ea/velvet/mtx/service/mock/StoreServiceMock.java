/*
 * Keeps an in-memory catalog of IProduct objects and answers lookups against it. The constructor
 * takes the caller's catalog list and registers GooglePlayPurchaseActivityDelegate for
 * GooglePlayMTXActivity with the activity monitor in NativeObjects. loadStoreProducts collects the
 * ids of CASH-priced products into skuList. purchaseItem reaches GooglePlayBillingService the same
 * way GooglePlayStoreService does, while the other store calls do nothing or return null.
 */
package com.ea.velvet.mtx.service.mock;

import android.util.Log;

import com.ea.velvet.mtx.GooglePlayBillingService;
import com.ea.velvet.mtx.GooglePlayPurchaseActivityDelegate;
import com.ea.velvet.mtx.NativeObjects;
import com.ea.velvet.mtx.gsv3.GooglePlayMTXActivity;
import com.ea.velvet.mtx.gsv3.RequestPurchaseItem;
import com.ea.velvet.mtx.model.IProduct;
import com.ea.velvet.mtx.service.IStoreService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreServiceMock implements IStoreService{
	
    protected static final String TAG = "MTX";

	public StoreServiceMock(List<IProduct> productCatalog) {
		super();
        // The catalog must be an ArrayList, since any other List implementation throws
        // ClassCastException here; the list is kept by reference, so later changes by the caller
        // show up in lookups.
        this.productCatalog = (ArrayList<IProduct>)productCatalog;
        NativeObjects.mtxActivityMon.registerActivityDelegate(GooglePlayMTXActivity.class, GooglePlayPurchaseActivityDelegate.class);
	}
	
	protected String catalogAppId = "";
	public String getCatalogAppId() {
		return catalogAppId;
	}
	public void setCatalogAppId(String value) {
		catalogAppId = value;
	}
	
	/**
	 * Returns true as soon as one product's currency differs from CASH, and an empty catalog gives
	 * false; every product needs a non-null currency because equals is called on it.
	 */
	public boolean hasNonCashProducts(){
		boolean ret = false;
		
		int pSize = productCatalog.size();
		IProduct p = null;
		for (int i = 0; i < pSize; i++) {
			p = productCatalog.get(i);
			if (!p.getCurrency().equals("CASH")){
				ret = true;
				break;
			}			
		}		
		return ret;
	}

    public String skuType = "inapp";
	private ArrayList<String> skuList = new ArrayList<String>();
	private ArrayList<JSONObject> storeProducts = new ArrayList<JSONObject>();

    private ArrayList<IProduct> productCatalog;

    public ArrayList<IProduct> getProductCatalog(){
    	return productCatalog;
    }
    
    /**
     * Returns the catalog product with the given id, or null if there is none.
     * @param productId
     * @return
     */
    public IProduct getProductById(String productId){
    	
    	// A null catalog yields null, and with duplicate ids the first match in list order wins.
    	IProduct result = null;
    	
    	if (productCatalog != null){
        	int pSize = productCatalog.size();        	
            IProduct product;
            for (int i = 0; i < pSize; i++) {
                product = productCatalog.get(i);
                if (product.getProductId().equals(productId)){
                	result = product;
					Log.d(TAG, "found product " + productId);
                    break;
                }
            }
    	}
    	
    	return result;
    }
    
    public ArrayList<JSONObject> getStoreProducts(){
    	return storeProducts;
    }
    
    public void loadStoreProducts(){
        //collect the CASH SKUs of the catalog
        int pSize = productCatalog.size();
        Log.d(TAG, "Loading " + pSize + " products");
        IProduct p;
        // A new list on each call keeps repeated loads from piling up duplicate ids; a catalog of
        // three products where two are CASH leaves skuList holding those two ids.
        skuList = new ArrayList<String>();
        for (int i = 0; i < pSize; i++){
            p = productCatalog.get(i);
            if (p.getCurrency().equals("CASH")){
            	skuList.add(p.getProductId());
            }
        }
        
        // storeProducts is not filled here, so this logs whatever size it already has.
        int spSize = storeProducts.size();
        Log.d(TAG, "Catalog Products: " + pSize + ", Store products: " + spSize);
    }
    
    @Override
	public void loadUserPurchases() {
	}
    
	@Override
	public void loadDeviceStoreCatalogItems(String eligibilityData, String provisionData) {
	}

	@Override
	public void purchaseItem(String productId) {
		Log.d(TAG, "Purchasing Store product " + productId);
		GooglePlayBillingService pService = new GooglePlayBillingService();
		pService.setContext(NativeObjects.appActivity.getBaseContext());
		pService.runRequest(new RequestPurchaseItem(productId, null));
	}
	@Override
	public String getUnconsumedItems() {
		return null;
	}
	@Override
	public void consumeReceiptAndPurchase(String custom) {
	}

}
