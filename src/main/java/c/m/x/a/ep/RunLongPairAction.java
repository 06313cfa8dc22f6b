package c.m.x.a.ep;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

final class RunLongPairAction implements FREFunction
{
	final a owner;

	private RunLongPairAction(a push)
	{this.owner = push;}

	RunLongPairAction(a push, byte unused)
	{this(push);}

	public final FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;

		try
		{
			// Numbers arrive as doubles and are cast, dropping the fraction toward zero: 3.9 gives
			// 3, -3.9 gives -3.
			long param1 = ((long) args[0].getAsDouble());
			long param2 = ((long) args[1].getAsDouble());

			this.owner.a(param1, param2);
			result = FREObject.newObject(true);
		}
		catch (Exception e)
		{Log.e("[PushNotifyEx]", e.getMessage());}

		return result;
	}
}
