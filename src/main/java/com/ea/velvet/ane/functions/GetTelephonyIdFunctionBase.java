/*
 * Template for telephony ID functions. The call method fetches the TelephonyManager from the
 * activity, getDeviceID filters the ID by phone type, and subclasses supply the required type
 * through requestedPhoneType.
 */
package com.ea.velvet.ane.functions;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public abstract class GetTelephonyIdFunctionBase implements FREFunction {
	
	@Override
	public FREObject call(FREContext ctx, FREObject[] args) 
	{
		String deviceId = "";
		TelephonyManager telephoneManager = (TelephonyManager) ctx.getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		
		if(telephoneManager != null ) 
		{
			deviceId = getDeviceID(telephoneManager);
		}

		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject(deviceId);
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	String getDeviceID(TelephonyManager ptelephoneManager) 
	{
		String deviceID = ptelephoneManager.getDeviceId();
		
		if(deviceID == null) {
			deviceID = "";
		}
		
		// A type mismatch blanks even a real ID. For example, a GSM handset asked through the CDMA
		// subclass returns "".
		if(requestedPhoneType() != ptelephoneManager.getPhoneType()) {
			deviceID = "";
		}			
		
		return deviceID;	
	}
	
	protected abstract int requestedPhoneType();
}
