/*
 * Returns Build.MANUFACTURER to ActionScript as a string, or null if FREObject creation throws a
 * wrong-thread exception.
 */
package com.ea.velvet.ane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetManufacturerFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{	
		FREObject manufacturer = null;
		
		try 
		{
			manufacturer = FREObject.newObject(android.os.Build.MANUFACTURER);
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		
		return manufacturer;
	}
}
