/*
 * Reads the product id from the first argument and passes it to the store service held by
 * NativeObjects.extensionContext; any exception, a missing argument included, is printed, and the
 * call always returns null.
 */
package com.ea.velvet.mtx.api;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.mtx.NativeObjects;

public class PurchaseItem implements FREFunction
{

    @Override
    public FREObject call(FREContext c, FREObject[] args)
    {
        try {
            String productId = args[0].getAsString();
            Log.d("MTX", "PurchaseItem::call(" + productId + ")");
            NativeObjects.extensionContext.getStoreService().purchaseItem(productId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
