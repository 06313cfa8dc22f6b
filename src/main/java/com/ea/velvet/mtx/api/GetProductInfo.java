/*
 * Starts loading store catalog items by passing the first argument's string and the app package
 * name to the store service's loadDeviceStoreCatalogItems. Returns true once that call returns, or
 * null if one of the caught exceptions occurs.
 */
package com.ea.velvet.mtx.api;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.ea.velvet.mtx.NativeObjects;

public class GetProductInfo implements FREFunction
{

    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            // Get catalog

            Log.d("MTX", "Getting Product Info with service: " + NativeObjects.extensionContext.getStoreService());
            Log.d("MTX", "package name: " + context.getActivity().getApplication().getPackageName());

            Log.d("MTX", "arg 1 is: " + args);
            Log.d("MTX", "arg 1 length is: " + args.length);
            // These log lines already read args[0], so the function needs at least one argument
            // before it reaches the store call.
            Log.d("MTX", "arg 1 class type is: " + args[0].getClass().getName());
            Log.d("MTX", "raw items: " + args[0].getAsString());

            // getAsString throws FRETypeMismatchException when the argument is not a string; that
            // exception is caught below and the function returns null.
            NativeObjects.extensionContext.getStoreService().loadDeviceStoreCatalogItems(args[0].getAsString(), context.getActivity().getApplication().getPackageName());

            Log.d("MTX", "Returned from get product info!");
            // True only means that loadDeviceStoreCatalogItems returned without throwing.
            return FREObject.newObject(true);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (FRETypeMismatchException e)
        {
            e.printStackTrace();
        }
        catch (FREInvalidObjectException e)
        {
            e.printStackTrace();
        }
        catch (FREWrongThreadException e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
