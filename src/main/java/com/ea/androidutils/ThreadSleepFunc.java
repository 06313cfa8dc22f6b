/*
 * Blocks the calling thread for the number of milliseconds given as the first argument and logs
 * the outcome, always returning null.
 */
package com.ea.androidutils;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ThreadSleepFunc implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			long millis = args[0].getAsInt();
			Thread.sleep(millis);
			Log.i("JAVA EXTENSION: ThreadSleepFunc call for " + millis + "millis", "OK");
		} catch (Exception e) {
			Log.i("JAVA EXTENSION: ThreadSleepFunc call", "ERROR");
		}
		
		return null;
	}

}
