package c.m.x.a.ep;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

final class RunSecondAction implements FREFunction
{
	final PushContext owner;
	
	RunSecondAction(PushContext push)
	{
		this.owner = push;
	}
	
	/**
	 * Returns true once owner.disablePush() finishes; on any exception it logs and returns null,
	 * never false.
	 */
	public final FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		
		try 
		{
			this.owner.disablePush();
			result = FREObject.newObject(true);
		}
		catch (Exception e) 
		{
			Log.e("[PushNotifyEx]", e.getMessage());
		}
		
		return result;
	}
}
