/*
 * Returns the shared context's billingServiceAvailable flag to the caller as a boolean.
 */
package com.ea.velvet.mtx.api;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.ea.velvet.mtx.NativeObjects;

public class CheckPurchasesEnabled implements FREFunction
{
    
    public FREObject call(FREContext context, FREObject[] freObjects) 
    {
        FREObject rval = null;
        try 
        {
            // Reads NativeObjects.extensionContext, so ContextInit must have run first; a
            // wrong-thread error leaves the result null.
            rval = FREObject.newObject(NativeObjects.extensionContext.billingServiceAvailable);
        } 
        catch (FREWrongThreadException e) 
        {
            e.printStackTrace();
        }
        return rval;
    }

}
