package com.cognizant.framework;

/**
 * This class holds the helper methods shared across the framework.
 */
public class Utility {

	/**
	 * Returns the JVM's os.name, for example "Mac OS X". Callers test it with contains().
	 */
	public static String getSystemType() {
		return System.getProperty("os.name");
	}
}
