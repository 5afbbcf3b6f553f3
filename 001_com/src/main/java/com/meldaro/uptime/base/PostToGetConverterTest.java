/*
 * Checks the query string built from parameter maps. A TreeMap keeps keys sorted, so the expected
 * order is predictable: keyA comes before keyB.
 */
package com.meldaro.uptime.base;

import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class PostToGetConverterTest extends TestCase {

	private PostToGetConverter converter;
	private Map<String, String[]> testValuesMap;

	@Override
	protected void setUp() throws Exception {
		converter = new PostToGetConverter();
		testValuesMap = new TreeMap<String, String[]>();
	}

	public void testNullRequestMap() {
		// A null map must produce an empty string rather than fail.
		assertEquals("", converter.getQueryString(null));
	}

	public void testSomeValues() {

		// The query string is rebuilt after each addition, so the same map is checked while empty,
		// with one pair and with two pairs.
		assertQueryString("");

		addPair( "keyA", "value1" );
		assertQueryString("keyA=value1");

		addPair( "keyB", "value2" );
		assertQueryString("keyA=value1&keyB=value2");
	}

	private void assertQueryString(String expected) {
		String qs = converter.getQueryString(testValuesMap);
		assertEquals(expected, qs);
	}

	private void addPair(String key, String value) {
		testValuesMap.put(key, new String[]{value});
	}
}
