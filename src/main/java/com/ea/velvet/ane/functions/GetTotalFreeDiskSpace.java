package com.ea.velvet.ane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetTotalFreeDiskSpace implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{	
		FREObject diskSpace = null;
		
		try 
		{
			// The free space, in bytes, of the partition holding the root directory; null only if object creation fails.
			diskSpace = FREObject.newObject(new java.io.File(java.io.File.separator).getFreeSpace());
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		
		return diskSpace;
	}	
}
