/*
 * Passes two numeric arguments to the owner's setQuietTime as start and end, then returns true, or
 * null after logging any exception.
 */
package c.m.x.a.ep;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

final class RunLongPairAction implements FREFunction
{
	final PushContext owner;

	RunLongPairAction(PushContext push)
	{this.owner = push;}

	public final FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;

		try
		{
			// The long cast truncates toward zero, so 7.9 becomes 7.
			long start = (long) args[0].getAsDouble();
			long end = (long) args[1].getAsDouble();

			this.owner.setQuietTime(start, end);
			result = FREObject.newObject(true);
		}
		catch (Exception e)
		{Log.e("[PushNotifyEx]", e.getMessage());}

		return result;
	}
}
