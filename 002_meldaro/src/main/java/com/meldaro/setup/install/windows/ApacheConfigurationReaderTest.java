/*
 * Checks the reader against three lines: one with leading and repeated spaces, a plain option, and
 * one commented out with #.
 */
package com.meldaro.setup.install.windows;

import junit.framework.TestCase;

public class ApacheConfigurationReaderTest extends TestCase {

	private String newline = System.getProperty("line.separator");
	private String configuration = "";
	private ApacheConfigurationReader reader;
	
	@Override
	protected void setUp() throws Exception {
		appendToConfiguration("      WithInitialSpaces    value   with   spaces");
		appendToConfiguration("Option1 value1");
		appendToConfiguration("#UselessOption commented out for now");
		reader = new ApacheConfigurationReader(configuration);
	}

	public void testGetValue() {
		assertValueForOption("Option1", "value1");
		assertValueForOption("WithInitialSpaces", "value with spaces");
		// A commented line matches only when the prefix includes the # sign. Its value is then
		// everything after the first token.
		assertValueForOption("UselessOption", null);
		assertValueForOption("#UselessOption", "commented out for now");
	}

	public void testGetLine() {
		assertLineForPrefix("Option1", "Option1 value1");
		// Whole lines come back trimmed at the ends with their inner spacing kept, unlike values,
		// where the spaces collapse.
		assertLineForPrefix("WithInitialSpaces", "WithInitialSpaces    value   with   spaces");
		assertLineForPrefix("UselessOption", null);
		assertLineForPrefix("#UselessOption", "#UselessOption commented out for now");
	}

	public void testRetainCaseInsensitiveSslSettings() {
		// Matching lowercases both the line and the prefix, while the returned value keeps its
		// original case.
		assertValueForOption("OpTiOn1", "value1");
	}

	private void assertLineForPrefix(String prefix, String expectedLine) {
		String line = reader.getLineStartingWith(prefix);
		assertEquals(expectedLine, line);
	}

	private void assertValueForOption(String option, String expectedValue) {
		String value = reader.getValueFor(option);
		assertEquals(expectedValue, value);
	}

	private void appendToConfiguration(String line) {
		configuration += line + newline;
	}
}
