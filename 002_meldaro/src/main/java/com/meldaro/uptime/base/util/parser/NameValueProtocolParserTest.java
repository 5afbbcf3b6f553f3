/*
 * Tests single-line parsing for the indexed and unindexed forms, a line lacking '=', and an index
 * that can't be parsed. They also check that toString reproduces the input.
 */
package com.meldaro.uptime.base.util.parser;

import junit.framework.TestCase;

public class NameValueProtocolParserTest extends TestCase {

	private NameValueProtocolParser parser;

	@Override
	protected void setUp() throws Exception {
		parser = new NameValueProtocolParser();
	}

	public void testParsePair() {
		String input = "name[0]=value";

		IndexedNameValuePair pair = parser.parsePair(input);

		assertEquals("value", pair.getValue());
		assertEquals("name", pair.getName());
		assertEquals(Integer.valueOf(0), pair.getIndex());
		assertTrue(pair.matchesName("name"));
	}

	public void testParsePairUnindexed() {
		String input = "name=value";

		IndexedNameValuePair pair = parser.parsePair(input);

		assertEquals("value", pair.getValue());
		assertEquals("name", pair.getName());
		assertNull(pair.getIndex());
		assertTrue(pair.matchesName("name"));
	}
	
	public void testParsePairMissingEquals() {
		String input = "namevalue";
		
		IndexedNameValuePair pair = parser.parsePair(input);
		
		// With no '=' the whole line becomes the name and the value stays null.
		assertEquals(input, pair.getName());
		assertNull(pair.getValue());
	}

	public void testBadIndex() {
		IndexedNameValuePair pair = parser.parsePair("name[GARBAGE]=value");
		// The non-numeric index is dropped, so the expected text is the unindexed form.
		assertEquals("name=value", pair.toString());
	}

	public void testRoundTrip() {
		assertRoundTrip("name[0]=value");
		assertRoundTrip("name=value");
	}

	/**
	 * Relies on the pair's toString printing the name, an optional [index], then '=' and the
	 * value, so parsing and printing invert each other.
	 */
	private void assertRoundTrip(String input) {
		assertEquals(input, parser.parsePair(input).toString());
	}

}
