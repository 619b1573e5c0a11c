package com.cognizant.framework;

/**
 * This enum holds the status of currently executing step. For reporting methods
 * in the Framework, use of this enum is mandatory
 */
public enum Status {

    /**
     * Enum representing the Failed State of the executing Step
     */
	FAIL,

    /**
     * Enum representing the Warning State of the executing Step
     */
	WARNING,

    /**
     * Enum representing the Passed State of the executing Step
     */
	PASS,
    /**
     * Enum representing the Done State of the executing Step
     */
	DONE,

    /**
     * Enum representing the Debug State of the executing Step
     */
	DEBUG;

}
