/*
 * Passes one string argument to the owner's setAlias and returns true; any exception, including a
 * missing argument, is logged and null is returned.
 */
package c.m.x.a.ep;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

final class SetStringAction implements FREFunction
{
	final PushContext owner;
	
	SetStringAction(PushContext push)
	{
		this.owner = push;
	}
	
	public final FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;
		
		try
		{
			String param = args[0].getAsString();
			
			this.owner.setAlias(param);
			result = FREObject.newObject(true);
		}
		catch (Exception e)
		{
			Log.e("[PushNotifyEx]", e.getMessage());
		}
		
		return result;
	}
}
