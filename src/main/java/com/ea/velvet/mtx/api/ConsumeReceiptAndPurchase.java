/*
 * Passes a single string argument to the store service's consumeReceiptAndPurchase and always
 * returns null.
 */
package com.ea.velvet.mtx.api;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.mtx.NativeObjects;

public class ConsumeReceiptAndPurchase implements FREFunction
{
    
    @Override
    public FREObject call(FREContext c, FREObject[] args)
    {
        Log.d("ConsumeReceiptAndPurchase", "nay");
        // Any other argument count does nothing, and an exception from getAsString or from the
        // store call is discarded.
        if(args.length == 1)
        {
            Log.d("ConsumeReceiptAndPurchase", "yey");
            try {
                NativeObjects.extensionContext.getStoreService().consumeReceiptAndPurchase(args[0].getAsString());
            } catch (Exception e) {
            }
        }
        
        return null;
    }
    
}
