package com.wellavo.android.common.util;

import java.lang.reflect.Constructor;

/**
 * Creates objects by class name through reflection.
 */
public class ObjectFactory {
	/**
	 * A new instance of className through its constructor with the given parameter types; a null
	 * argsClass means the no-argument constructor.
	 */
	public static Object newInstance(String className, Class[] argsClass, Object[] args) throws Exception {
		// getConstructor finds public constructors only. A missing class or constructor throws
		// rather than giving null.
		Constructor<?> constructor = Class.forName(className).getConstructor(argsClass == null ? new Class[0] : argsClass);
		// A null args means an empty argument list.
		return constructor.newInstance(args == null ? new Object[0] : args);
	}
}
