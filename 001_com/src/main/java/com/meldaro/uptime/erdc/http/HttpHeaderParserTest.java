/*
 * Checks that HttpHeaderParser splits newline-separated "Name: Value" lines into items, with the
 * separator and surrounding space removed from the first item.
 */
package com.meldaro.uptime.erdc.http;

import java.util.List;

import junit.framework.TestCase;

public class HttpHeaderParserTest extends TestCase {

	private HttpHeaderParser parser;

	@Override
	protected void setUp() throws Exception {
		parser = new HttpHeaderParser();
	}

	public void testParse() {
		String header = "Name1: Value1\nName2: Value2\n";
		List<HeaderItem> items = parser.parse(header);

		HeaderItem item1 = items.get(0);
		assertEquals("Name1", item1.getName());
		assertEquals("Value1", item1.getValue());
	}

}
