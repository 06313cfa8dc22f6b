/*
 * Creates a new ExtensionContext on each createContext call, keeping only the latest in a public
 * static field that dispose clears.
 */
package com.ea.BurstlyAIRExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension
{	
	public static FREContext context = null;

	public Extension() {}
			
	@Override 
	public FREContext createContext(String contextType)
	{
		context = new ExtensionContext();				
		return context;
	}
	
	@Override
	public void dispose()
	{
		context = null;
	}
	
	@Override
	public void finalize()
	{
		
	}
	
	@Override 
	public void initialize()
	{
		
	}
}
