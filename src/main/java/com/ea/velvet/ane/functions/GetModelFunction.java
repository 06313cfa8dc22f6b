/*
 * Returns Build.MODEL to ActionScript as a string, or null if FREObject creation fails with a
 * wrong-thread exception.
 */
package com.ea.velvet.ane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetModelFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		FREObject model = null;
		
		try 
		{
			model = FREObject.newObject(android.os.Build.MODEL);
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		
		return model;
	}
}
