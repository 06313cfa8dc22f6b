/*
 * Exposes the velvet device-information functions to ActionScript by name. The runtime obtains the
 * map from getFunctions and routes each ActionScript call to the FREFunction stored under the
 * called name. Dispose releases nothing.
 */
package com.ea.velvet.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.ea.velvet.ane.functions.CanOpenUrlFunction;
import com.ea.velvet.ane.functions.GetImeiFunction;
import com.ea.velvet.ane.functions.GetMacAddressFunction;
import com.ea.velvet.ane.functions.GetManufacturerFunction;
import com.ea.velvet.ane.functions.GetMeidFunction;
import com.ea.velvet.ane.functions.GetModelFunction;
import com.ea.velvet.ane.functions.GetTotalDiskSpace;
import com.ea.velvet.ane.functions.GetTotalFreeDiskSpace;
import com.ea.velvet.ane.functions.GetVersionCodeFunction;
import com.ea.velvet.ane.functions.InitFunction;

import java.util.HashMap;
import java.util.Map;

public class VelvetExtensionContext extends FREContext
{
	@Override
	public void dispose() 
	{
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map of new function objects is built on every call. Keys are case-sensitive, so
		// for example canOpenURL must match the ActionScript spelling exactly.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put("init", new InitFunction());
		functions.put("getManufacturer", new GetManufacturerFunction());
		functions.put("getModel", new GetModelFunction());
		functions.put("getMacAddress", new GetMacAddressFunction());
		functions.put("getImei", new GetImeiFunction());
		functions.put("getMeid", new GetMeidFunction());
		functions.put("getVersionCode", new GetVersionCodeFunction());
		functions.put("getTotalDiskSpace", new GetTotalDiskSpace());
		functions.put("getTotalFreeDiskSpace", new GetTotalFreeDiskSpace());
		functions.put("canOpenURL", new CanOpenUrlFunction());
		
		return functions;
	}

}
