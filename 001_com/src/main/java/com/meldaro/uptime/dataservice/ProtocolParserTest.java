/*
 * JUnit 3 tests for ProtocolParser.parseString covering single and multiple pairs, the %7C and %25
 * escapes, and values that contain '='.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class ProtocolParserTest extends TestCase {
	private ProtocolParser parser;

	@Override
	protected void setUp() throws Exception {
		parser = new ProtocolParser();
	}

	public void testParseOneField() {
		Parameters map = parser.parseString("name=value");
		assertEquals("value", map.get("name"));
	}

	public void testParseTwoField() {
		Parameters map = parser.parseString("name1=value1|name2=value2");
		assertEquals("value1", map.get("name1"));
		assertEquals("value2", map.get("name2"));
	}

	public void testEscapedPipes() {
		Parameters map = parser.parseString("name1=val%7Cue1|name2=value2");
		assertEquals("val|ue1", map.get("name1"));
		
	}

	public void testEscapedPercent() {
		Parameters map = parser.parseString("name1=val%25ue1|name2=value2");
		assertEquals("val%ue1", map.get("name1"));
		
	}

	/**
	 * Only the first '=' in a pair splits name from value, so "val=ue1" survives intact.
	 */
	public void testExtraEquals() {
		Parameters map = parser.parseString("name1=val=ue1|name2=value2");
		assertEquals("val=ue1", map.get("name1"));
		
	}

}
