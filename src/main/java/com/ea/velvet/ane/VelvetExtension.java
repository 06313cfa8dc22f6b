/*
 * Native-extension entry point: every createContext call returns a fresh VelvetExtensionContext,
 * while initialize and dispose do nothing.
 */
package com.ea.velvet.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VelvetExtension implements FREExtension 
{

	@Override
    public FREContext createContext(String extId)
    {
        return new VelvetExtensionContext();
    }

	@Override
	public void initialize() 
	{

	}

	@Override
	public void dispose() 
	{

	}
}
