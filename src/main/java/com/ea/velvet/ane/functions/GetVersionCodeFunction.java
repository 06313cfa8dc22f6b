/*
 * Returns the platform API level Build.VERSION.SDK_INT as an integer, not the app's own version.
 * The result is null if FREObject creation throws a wrong-thread exception.
 */
package com.ea.velvet.ane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetVersionCodeFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext ctx, FREObject[] args) 
	{
		FREObject versionCode = null;
		
		try 
		{
			versionCode = FREObject.newObject(android.os.Build.VERSION.SDK_INT);
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		
		return versionCode;
	}
}
