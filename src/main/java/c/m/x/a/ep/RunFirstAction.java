package c.m.x.a.ep;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

final class RunFirstAction implements FREFunction
{
	final PushContext owner;
	
	RunFirstAction(PushContext push)
	{
		this.owner = push;
	}
	
	/**
	 * Returns true after owner.enablePush() completes; any exception is logged and null is returned
	 * instead of false.
	 */
	public final FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		
		try
		{
			this.owner.enablePush();
			result = FREObject.newObject(true);
		}
		catch (Exception e) 
		{
			Log.e("[PushNotifyEx]", e.getMessage());
		}
		
		return result;
	}
}
