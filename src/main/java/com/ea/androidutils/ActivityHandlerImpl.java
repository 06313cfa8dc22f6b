/*
 * Native-extension entry point: every createContext call returns a fresh AndroidUtilsContext,
 * while initialize and dispose do nothing.
 */
package com.ea.androidutils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ActivityHandlerImpl implements FREExtension {

	@Override
	public FREContext createContext(String extId) {
		return new AndroidUtilsContext();
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void initialize() {
		
	}

}
