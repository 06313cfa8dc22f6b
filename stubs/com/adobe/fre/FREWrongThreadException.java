// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which can't be had here.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
	public FREWrongThreadException() {}

	public FREWrongThreadException(String message) { super(message); }
}
