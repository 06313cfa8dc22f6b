// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which can't be had here.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
	public FREInvalidObjectException() {}

	public FREInvalidObjectException(String message) { super(message); }
}
