/*
 * Checks WmiParser against text built in a fake raw result. Each assertion re-parses the whole
 * text accumulated so far with a new parser, so multi-line state never carries over between
 * assertions.
 */
package com.meldaro.uptime.wmi;

import junit.framework.TestCase;

public class WmiParserTest extends TestCase {

	private WmiResult wmiResult;
	private FakeWmiRawResult fakeRawResult;

	@Override
	protected void setUp() throws Exception {
		fakeRawResult = new FakeWmiRawResult();
	}

	public void testNoAttributes() {
		// Resolves to the private String helper below, so an empty text is parsed and the key must
		// be absent.
		assertNull("Wings");
	}

	public void testOneAttribute() {
		add("Wings", "2");
		assertSet("Wings", "2");
	}

	public void testSingleLine() {
		addLine("    fieldWithIndentSpace = \"bar\";");
		assertSet("fieldWithIndentSpace", "\"bar\"");
	}

	public void testSingleLineWithNoValue() {
		addLine(" emptyField = \"\";");
		assertSet("emptyField", "\"\"");
	}

	public void testReadMultiLineAttributes() {
		addLine("Message = \"line1");
		addLine(" line2");
		addLine(" line3\";");
		// The second assertion re-parses all four lines; foo is still read as a single-line
		// attribute after the region closed.
		assertSet("Message", "\"line1 line2 line3\"");
		addLine(" foo = \"bar\";");
		assertSet("foo", "\"bar\"");
	}

	public void testRemoveSoleLiteralNewLineFromJacob() {
		addLine("Message = \"Event log message");
		// The literal \n line closes the region. Removing it and the semicolon leaves just the
		// closing quote.
		addLine("\\n\";");
		assertSet("Message", "\"Event log message\"");
	}

	public void testReplaceNewLineFromJacob() {
		addLine("Message = \"DCOM was unable to communicate using any of the configured");
		// A leading literal \n is replaced by a space, which joins "configured" and "protocols.".
		addLine("\\nprotocols.");
		addLine("\\n\";");
		assertSet("Message", "\"DCOM was unable to communicate using any of the configured protocols.\"");
	}

	public void testAccessKeysCaseInsensitve() {
		addLine("WeirdCaSiNg = true;");
		assertSet("WeirdCaSiNg", "true");
		assertSet("weirdcasing", "true");
		assertSet("WEIRDCASING", "true");
	}

	private void add(String key, String value) {
		fakeRawResult.addPair(key, value);
	}

	private void addLine(String string) {
		fakeRawResult.addLine(string);
	}

	private void assertNull(String key) {
		parse();
		String value = get(key);
		TestCase.assertNull(value);
	}

	private void assertSet(String key, String expectedValue) {
		parse();
		String actualValue = get(key);
		assertEquals(fakeRawResult.getAsManagedObjectFormat(), expectedValue, actualValue);
	}

	private String get(String key) {
		return wmiResult.get(key);
	}

	private void parse() {
		WmiParser parser = new WmiParser();
		wmiResult = parser.parseWmiObject(fakeRawResult);
	}

}
