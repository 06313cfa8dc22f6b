package com.ea.velvet.ane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetTotalDiskSpace implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{	
		FREObject diskSpace = null;
		
		try 
		{
			// Reports 0 whatever the storage; the result is null only if object creation fails.
			diskSpace = FREObject.newObject(0);
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		
		return diskSpace;
	}	
}
