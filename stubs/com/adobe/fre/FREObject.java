// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which can't be had here.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ActionScript value: an int, a Number, a Boolean, a String, null, or an object of a named
 * ActionScript class with its properties. Methods called on an object are recorded for the host.
 */
public class FREObject {
	/** One callMethod on an object: the method's name and its arguments. */
	public static final class MethodCall {
		public final String method;
		public final FREObject[] args;

		MethodCall(String method, FREObject[] args) {
			this.method = method;
			this.args = args;
		}
	}

	private final Object value;
	private final String className;
	private final Map<String, FREObject> properties = new HashMap<String, FREObject>();
	private final List<MethodCall> calls = Collections.synchronizedList(new ArrayList<MethodCall>());

	FREObject(Object value, String className) {
		this.value = value;
		this.className = className;
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value, "int");
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value, "Number");
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value, "Boolean");
	}

	/** A null string makes ActionScript's null. */
	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value, value == null ? null : "String");
	}

	/** A new object of the named ActionScript class, with no properties yet. */
	public static FREObject newObject(String className, FREObject[] constructorArgs)
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (className == null) {
			throw new FRETypeMismatchException("no class name");
		}
		return new FREObject(null, className);
	}

	/** The ActionScript class of this value ("int", "Number", "Boolean", "String" or the object's), null for null. */
	public String getClassName() {
		return className;
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (value instanceof Integer) {
			return (Integer) value;
		}
		double number = getAsDouble();
		if (number != (int) number) {
			throw new FRETypeMismatchException(number + " is not an int");
		}
		return (int) number;
	}

	public double getAsDouble() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return ((Number) as(Number.class)).doubleValue();
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (Boolean) as(Boolean.class);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (String) as(String.class);
	}

	private Object as(Class<?> type) throws FRETypeMismatchException {
		if (!type.isInstance(value)) {
			throw new FRETypeMismatchException(className + " is not a " + type.getSimpleName());
		}
		return value;
	}

	public FREObject getProperty(String name) throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException {
		requireObject();
		return properties.get(name);
	}

	public void setProperty(String name, FREObject propertyValue) throws FRETypeMismatchException,
			FREInvalidObjectException, FREWrongThreadException {
		requireObject();
		properties.put(name, propertyValue);
	}

	/** Records the call; the stand-in runs no ActionScript, so it returns null. */
	public FREObject callMethod(String methodName, FREObject[] methodArgs) throws FRETypeMismatchException,
			FREInvalidObjectException, FREWrongThreadException {
		requireObject();
		calls.add(new MethodCall(methodName, methodArgs == null ? new FREObject[0] : methodArgs));
		return null;
	}

	/** The methods called on this object so far, oldest first. */
	public List<MethodCall> getMethodCalls() {
		synchronized (calls) {
			return new ArrayList<MethodCall>(calls);
		}
	}

	private void requireObject() throws FRETypeMismatchException {
		if (value != null || className == null) {
			throw new FRETypeMismatchException(className + " has no properties or methods");
		}
	}
}
