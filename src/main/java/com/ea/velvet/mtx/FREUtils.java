/*
 * Sends status events through NativeObjects.extensionContext, which must be set.
 */
package com.ea.velvet.mtx;

public class FREUtils {
	
	public static void dispatchStatusEvent( String eName, String eCode ) {
		NativeObjects.extensionContext.dispatchStatusEventAsync( eName, eCode );
	}

}
