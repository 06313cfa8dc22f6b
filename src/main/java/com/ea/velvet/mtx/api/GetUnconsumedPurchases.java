/*
 * Returns the store service's unconsumed items string to the caller.
 */
package com.ea.velvet.mtx.api;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.ea.velvet.mtx.NativeObjects;

public class GetUnconsumedPurchases implements FREFunction
{
    
    @Override
    public FREObject call(FREContext c, FREObject[] args)
    {
        FREObject rval = null;
        
        String output = NativeObjects.extensionContext.getStoreService().getUnconsumedItems();
        
        // A null string is returned as a null result instead of being wrapped; a wrapping error on
        // the wrong thread also gives null.
        if(output == null)
        {
            rval = null;
        }
        else
        {
            try {
                rval = FREObject.newObject(output);
            } catch (FREWrongThreadException e) {
                e.printStackTrace();
            }
        }
        
        return rval;
    }
    
}
