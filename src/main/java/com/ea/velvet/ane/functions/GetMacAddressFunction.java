/*
 * Returns the MAC address from the WifiManager's current connection info as a string, or an empty
 * string when no Wi-Fi service is available.
 */
package com.ea.velvet.ane.functions;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetMacAddressFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
        String macAddr="";
        WifiManager wifiMan = (WifiManager) ctx.getActivity().getSystemService( Context.WIFI_SERVICE );
        
        if(wifiMan != null ) {
	        WifiInfo wifiInf = wifiMan.getConnectionInfo();
	        macAddr = wifiInf.getMacAddress();
        }
		
		FREObject result = null;
		
		try 
		{
			// The result stays null if the object cannot be created, for example when called off
			// the runtime's thread.
			result = FREObject.newObject(macAddr);
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
}
