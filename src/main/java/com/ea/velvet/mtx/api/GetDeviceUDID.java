/*
 * Returns the device id reported by the telephony service to the caller.
 */
package com.ea.velvet.mtx.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.ea.velvet.mtx.NativeObjects;

public class GetDeviceUDID implements FREFunction
{
    
    public FREObject call(FREContext context, FREObject[] freObjects)
    {
        // Reads NativeObjects.appActivity, which ContextInit sets, so calling this before
        // ContextInit ends in a NullPointerException.
        TelephonyManager tm = (TelephonyManager) NativeObjects.appActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String s = tm.getDeviceId();
        FREObject rval = null;
        
        try {
            rval = FREObject.newObject(s);
        } catch (FREWrongThreadException e) {

            e.printStackTrace();
        }
        
        // Null when newObject throws FREWrongThreadException.
        return rval;
    }
    
}
