/*
 * Checks the XML for a null, a one-line and a two-line description, including where XmlWriter puts
 * newlines: none after the opening description tag and one after each descriptionLine.
 */
package com.meldaro.uptime.base.display.report.sla;

import junit.framework.TestCase;

public class MultiLineDescriptionXmlGeneratorTest extends TestCase {
	
	private MultiLineDescriptionXmlGenerator generator;
	private String line1;
	private String line2;

	@Override
	protected void setUp() throws Exception {
		generator = new MultiLineDescriptionXmlGenerator();
		
		line1 = "one line description";
		line2 = "another one line description";
	}
	
	public void testNullDescription() {
		String xml = generator.getMultLineDescriptionXml(null);
		// Null input yields a single empty descriptionLine rather than an empty description
		// element.
		assertEquals("<description><descriptionLine/>\n</description>", xml);
	}
	
	public void testSingleLineDescription() {
		String xml = generator.getMultLineDescriptionXml(line1);
		assertEquals("<description><descriptionLine>" + line1 + "</descriptionLine>\n</description>", xml);
	}
	
	public void testMultiLineDescription () {
		// Two lines joined by "\n" must come back as two separate descriptionLine elements, in
		// order.
		String multiLineDescription = line1 + "\n" + line2;
		String xml = generator.getMultLineDescriptionXml(multiLineDescription);
		assertEquals("<description><descriptionLine>" + line1 + "</descriptionLine>\n" +
				"<descriptionLine>" + line2 + "</descriptionLine>\n" +
				"</description>", xml);		
	}


}
