/*
 * Reports the free space of the root partition to the extension caller as a number.
 */
package com.ea.velvet.mtx.api;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.io.File;

public class CheckFreeDiskSpace implements FREFunction {

	/**
	 * Returns the free space, in bytes, on the partition holding the root directory.
	 */
	
	public FREObject call(FREContext context, FREObject[] freObjects) {
        FREObject rval = null;
		try {
			// File.separator is "/" on Android, so this names the root directory; getFreeSpace
			// returns 0 if the path does not name a partition.
			File f = new File(File.separator);
            long totalSpace = f.getFreeSpace();

            Log.i("MTX", "Check free disk space: " + totalSpace);
            rval = FREObject.newObject(totalSpace);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
        
		// Null when newObject throws FREWrongThreadException.
		return rval;
	}
}
