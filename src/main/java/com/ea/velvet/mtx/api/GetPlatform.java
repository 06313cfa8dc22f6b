/*
 * Returns the platform id supplied by the shared BaseMTXContext.
 */
package com.ea.velvet.mtx.api;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.ea.velvet.mtx.NativeObjects;

public class GetPlatform implements FREFunction
{
    
    public FREObject call(FREContext context, FREObject[] freObjects)
    {
        FREObject rval = null;
        Log.i("Check Platform", "Check Platform");
        try {
            // getPlatformId is read from NativeObjects.extensionContext, which ContextInit sets; a
            // wrong-thread error leaves the result null.
            rval = FREObject.newObject(NativeObjects.extensionContext.getPlatformId());
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }
        return rval;
    }
    
}
