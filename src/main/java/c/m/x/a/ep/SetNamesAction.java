/*
 * Splits one comma-separated string argument into a set of names and hands it to the owner's
 * setTags, returning true, or null after logging any exception.
 */
package c.m.x.a.ep;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Arrays;
import java.util.HashSet;

final class SetNamesAction implements FREFunction
{ 
	final PushContext owner;
	
	SetNamesAction(PushContext push) 
	{
		this.owner = push;
	}
	
	public final FREObject call(FREContext context, FREObject[] args)
	{	
		FREObject result = null;
		
		try 
		{
			String param = args[0].getAsString();
			String[] names = param.split(",");
			// The HashSet drops duplicates, so "a,b,a" yields {a, b}; entries are not trimmed, so
			// " b" and "b" stay distinct.
			HashSet<String> channels = new HashSet<String>(Arrays.asList(names));
			
			this.owner.setTags(channels);
			result = FREObject.newObject(true);
		} 
		catch (Exception e)
		{
			Log.e("[PushNotifyEx]", e.getMessage());
		}	
		
		return result;
	}
}
