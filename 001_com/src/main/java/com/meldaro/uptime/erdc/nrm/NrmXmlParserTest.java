/*
 * Checks that parseIntoDocument returns null for null input instead of throwing.
 */
package com.meldaro.uptime.erdc.nrm;

import junit.framework.TestCase;

public class NrmXmlParserTest extends TestCase {
	public void testParseIntoDocumentWithNullXml() {
		NrmXmlParser parser = new NrmXmlParser();
		assertNull(parser.parseIntoDocument(null));
	}
}
