// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which can't be had here.
package com.adobe.fre;

/** An extension's initializer: the class its descriptor names, which the runtime creates. */
public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
