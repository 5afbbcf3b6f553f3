/*
 * Pins down how the key-value pair renders: "key=value" when both are set, "key=" when only the
 * key is set, and an empty string when nothing is set.
 */
package com.meldaro.uptime.base;

import junit.framework.TestCase;

public class KeyValuePairTest extends TestCase {

	private KeyValuePair<String, String> pair;

	@Override
	protected void setUp() throws Exception {
		pair = new KeyValuePair<String, String>();
	}

	public void testToString() {
		pair.setKey("key");
		pair.setValue("value");
		assertEquals("key=value", pair.toString());
	}

	public void testNullKeyToString() {
		assertEquals("", pair.toString());
	}

	public void testNullValueToString() {
		pair.setKey("key");
		assertEquals("key=", pair.toString());
	}
}
