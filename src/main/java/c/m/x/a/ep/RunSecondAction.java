package c.m.x.a.ep;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

final class RunSecondAction implements FREFunction
{
	final a owner;
	
	private RunSecondAction(a push)
	{
		this.owner = push;
	}
	
	RunSecondAction(a push, byte unused)
	{
		this(push);
	}
	
	/**
	 * Returns true once owner.c() finishes; on any exception it logs and returns null, never
	 * false.
	 */
	public final FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		
		try 
		{
			this.owner.c();
			result = FREObject.newObject(true);
		}
		catch (Exception e) 
		{
			Log.e("[PushNotifyEx]", e.getMessage());
		}
		
		return result;
	}
}
