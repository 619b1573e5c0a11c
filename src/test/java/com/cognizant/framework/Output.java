/*
 * Swaps System.out for an auto-flushing buffer before each test and restores the saved stream
 * afterwards. toString gives everything printed since, decoded with the default charset.
 */
package com.cognizant.framework;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/** What the program prints to System.out while a test runs. */
class Output extends ExternalResource {

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream original;

	@Override
	protected void before() {
		original = System.out;
		System.setOut(new PrintStream(printed, true));
	}

	@Override
	protected void after() {
		System.setOut(original);
	}

	@Override
	public String toString() {
		return printed.toString();
	}
}
