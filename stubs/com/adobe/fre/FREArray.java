// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which can't be had here.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

/** An ActionScript Array, or a Vector of a named class, holding its elements. */
public class FREArray extends FREObject {
	private final List<FREObject> elements = new ArrayList<FREObject>();
	private final boolean fixed;

	private FREArray(String className, int length, boolean fixed) {
		super(null, className);
		this.fixed = fixed;
		for (int i = 0; i < length; i++) {
			elements.add(null);
		}
	}

	public static FREArray newArray(int numElements) throws FREWrongThreadException {
		return new FREArray("Array", numElements, false);
	}

	/** A Vector.&lt;classType&gt; of the given length; a fixed one can't grow. */
	public static FREArray newArray(String classType, int numElements, boolean fixed)
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return new FREArray("Vector.<" + classType + ">", numElements, fixed);
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException {
		return elements.size();
	}

	public FREObject getObjectAt(long index) throws FREInvalidObjectException, FREWrongThreadException {
		return index < elements.size() ? elements.get((int) index) : null;
	}

	public void setObjectAt(long index, FREObject element) throws FRETypeMismatchException,
			FREInvalidObjectException, FREWrongThreadException {
		if (index >= elements.size()) {
			if (fixed) {
				throw new FREInvalidObjectException("index " + index + " is past the fixed length " + elements.size());
			}
			while (elements.size() <= index) {
				elements.add(null);
			}
		}
		elements.set((int) index, element);
	}
}
