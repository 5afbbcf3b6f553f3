package com.meldaro.uptime.vmware;

import junit.framework.TestCase;

/**
 * The RetrievedProperties just a wrapper, make sure we can pull out URL encoded
 * values.
 */
public class RetrievedPropertiesTest extends TestCase {

	private RetrievedProperties properties;

	@Override
	protected void setUp() throws Exception {
		properties = new RetrievedProperties();
	}

	/**
	 * A plain old value is always returned as-is.
	 */
	public void testPlainValues() {
		// A value with no percent escapes decodes to itself.
		addRetrievedProperty("name", "monitor.example");

		assertValueFor("name", "monitor.example");
	}

	/**
	 * Values may arrive as their URL escaped equivalents,
	 * e.g. vmPath=%2fusr%2flocal, instead of vmPath=/usr/local.
	 * For now, just assume all to be UTF-8 encoded.
	 */
	public void testUrlDecodeValues() {
		// %2f decodes to a slash, so "%2fusr%2flocal" becomes "/usr/local".
		addRetrievedProperty("path", "%2fusr%2flocal");

		assertValueFor("path", "/usr/local");

		// A value that is no valid URL encoding comes back as it is.
		addRetrievedProperty("usage", "100%");

		assertValueFor("usage", "100%");
	}

	/**
	 * Make sure addAll overwrites existing properties.
	 */
	public void testAddAllOverWrites() {
		addRetrievedProperty("president", "bush");
		RetrievedProperties other = new RetrievedProperties();
		other.add("president", "obama");
		other.add("job", "leader");

		// Checks the starting state before the merge, so the overwrite checked afterwards is
		// really caused by addAll.
		assertValueFor("president", "bush");
		// A property that was never added reads as null.
		assertValueFor("job", null);

		properties.addAll(other);

		// The same name from the other instance replaces the existing value.
		assertValueFor("president", "obama");
		// Names found only in the other instance are added.
		assertValueFor("job", "leader");
	}

	// Helpers

	private void assertValueFor(String field, String expected) {
		String value = properties.getString(field);

		assertEquals(expected, value);
	}

	private void addRetrievedProperty(String field, String value) {
		properties.add(field, value);
	}


}
