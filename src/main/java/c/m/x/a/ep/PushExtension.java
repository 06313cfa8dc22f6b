package c.m.x.a.ep;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The push extension's start: each createContext call returns a new context.
 */
public class PushExtension implements FREExtension
{
	public FREContext createContext(String contextType)
	{
		Log.d("[PushNotifyEx]", "Create context.");
		return new PushContext();
	}

	public void initialize()
	{
	}

	public void dispose()
	{
	}
}
