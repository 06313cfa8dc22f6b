/*
 * Fills the shared state in NativeObjects from the calling context, then runs that context's
 * initializeContext.
 */
package com.ea.velvet.mtx.api;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.mtx.BaseMTXContext;
import com.ea.velvet.mtx.NativeObjects;

public class ContextInit implements FREFunction
{
    
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        //Grab context.
        NativeObjects.extensionContext = (BaseMTXContext) context;
        
        // The cast above throws ClassCastException unless the context is a BaseMTXContext; the
        // other functions dereference these fields, so this must be called before them.
        Log.d("MTX", "initializing context (" + NativeObjects.extensionContext + ")");
        
        NativeObjects.appContext = context.getActivity().getApplicationContext();
        NativeObjects.appActivity =  context.getActivity();
        // Runs last, so appContext and appActivity are already set when initializeContext starts.
        NativeObjects.extensionContext.initializeContext();

        return null;
    }
    
}
