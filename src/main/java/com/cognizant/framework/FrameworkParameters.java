package com.cognizant.framework;

/**
 * This class holds the parameters shared across the framework, as one instance.
 */
public class FrameworkParameters {

	private static final FrameworkParameters frameworkParameters = new FrameworkParameters();

	private FrameworkParameters() {
	}

	public static FrameworkParameters getInstance() {
		return frameworkParameters;
	}

	/**
	 * The framework's root folder, the one the program starts in.
	 */
	public String getRelativePath() {
		return System.getProperty("user.dir");
	}
}
