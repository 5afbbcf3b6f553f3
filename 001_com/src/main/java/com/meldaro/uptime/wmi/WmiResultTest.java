/*
 * Checks how WmiResult returns a stored value, both raw through get and unquoted through
 * getString.
 */
package com.meldaro.uptime.wmi;

import junit.framework.TestCase;

public class WmiResultTest extends TestCase {

	private WmiResult result;

	@Override
	protected void setUp() {
		result = new WmiResult(new FakeWmiRawResult());
	}

	public void testRetrieveRawResult() {
		add("value");
		assertRawResult("value");
	}

	public void testRetrieveRawResultWithQuotes() {
		add("\"value\"");
		// get returns the stored text unchanged, quotes included.
		assertRawResult("\"value\"");
	}

	public void testRetrieveStringResult() {
		add("value");
		assertStringResult("value");
	}

	public void testRetrieveStringResultWithQuotes() {
		add("\"value\"");
		assertStringResult("value");
	}

	public void testRetriveStringResultWithQuotesInMiddle() {
		add("\"val \" ue\"");
		// Only the outer quotes are removed; an unescaped inner quote stays as is.
		assertStringResult("val \" ue");
	}

	private void add(String value) {
		result.add("key", value);
	}

	private void assertRawResult(String expected) {
		String value = result.get("key");
		assertEquals(expected, value);
	}

	private void assertStringResult(String expected) {
		String value = result.getString("key");
		assertEquals(expected, value);
	}
}
