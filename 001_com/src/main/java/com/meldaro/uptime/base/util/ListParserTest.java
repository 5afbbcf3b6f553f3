/*
 * Checks ListParser splitting text into strings or longs, covering text with no delimiter, an
 * empty delimiter, non-numeric pieces and null input.
 */
package com.meldaro.uptime.base.util;

import java.util.List;

import junit.framework.TestCase;

public class ListParserTest extends TestCase {

	public void testParseLongNoMatches() {
		// With no "a" in the text, the whole string becomes the single element, 111.
		List<Long> list = ListParser.listOfLongs("111", "a");
		assertNotNull(list);
		assertEquals(1, list.size());
		
	}
	
	public void testParseLongNoDelimitedListNotNull() {
		try {
			ListParser.listOfLongs("111", "");
			fail( "Expected NumberFormatException" );
		} catch ( NumberFormatException e ) {
			//expected NumberFormatException since an empty delimiter
			//yields an empty leading element that cannot be parsed
		}
		
	}
	
	public void testParseLongNonNumericValue() {
		try {
			// Splitting "bab" on "a" gives two "b" pieces, and the first already fails
			// Long.parseLong.
			ListParser.listOfLongs("bab", "a");
			fail( "Expected NumberFormatException" );
		} catch ( NumberFormatException e ) {
			//expected NumberFormatException since b is not numeric
		}
		
	}

	
	public void testParseLongMatches() {
		List<Long> list = ListParser.listOfLongs("1a1", "a");
		assertNotNull(list);
		assertEquals(2, list.size());
		
	}
	
	
	public void testParseStringNoMatches() {
		List<String> list = ListParser.listOfStrings("111", "a");
		assertNotNull(list);
		assertEquals(1, list.size());
		
	}
	
	public void testParseStringWithEmptyDelimiter(){
		// An empty regex matches at the start, and ListParser keeps that leading empty piece, so
		// "a" gives an empty element followed by "a".
		List<String> list = ListParser.listOfStrings("a", "");
		assertNotNull(list);
		assertEquals(2, list.size());
		assertEquals("", list.get(0));
		assertEquals("a", list.get(1));
	}

	
	public void testParseStringMatches() {
		List<String> list = ListParser.listOfStrings("1a1", "a");
		assertNotNull(list);
		assertEquals(2, list.size());	
	}
	
	public void testParseLongMatchWithoutDelimiter(){
		List<Long> list = ListParser.listOfLongs("1", ",");
		assertNotNull(list);
		assertEquals(1, list.size());
	}
	
	public void testParseNull(){
		// Null text returns an empty list instead of throwing.
		List<String> list = ListParser.listOfStrings(null, ",");
		assertTrue(list.isEmpty());
	}
	

}
