/*
 * Asks the store service to load the user's purchases and returns null at once, so this return
 * value carries nothing back.
 */
package com.ea.velvet.mtx.api;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.mtx.NativeObjects;

public class RequestUserPurchases implements FREFunction
{

    @Override
    public FREObject call(FREContext c, FREObject[] args)
    {
        Log.d("MTX", "RequestUserPurchases::call()");
        
        // Needs ContextInit to have set NativeObjects.extensionContext first.
        NativeObjects.extensionContext.getStoreService().loadUserPurchases();
        
        return null;
    }

}
