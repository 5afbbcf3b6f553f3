/*
 * JUnit 3 tests of CustomOutputParser.parseLine, each on a fresh parser from setUp, covering
 * name/value splitting, dotted object and type prefixes, and backslash escapes. The Java literals
 * double each backslash, so "object\\\\.item" is the text object\\.item.
 */
package com.meldaro.uptime.erdc.custom;

import junit.framework.TestCase;

public class CustomOutputParserTest extends TestCase {
    private CustomOutputParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new CustomOutputParser();
    }

    public void testParseLineWithNameValuePair() {
        String line = "name value";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("name", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithMultipleSpaces() {
        // Extra spaces leave empty sections in the split, but the first section still ends the
        // name at index 4, and the value is trimmed.
        String line = "name   value";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("name", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithValueOnly() {
        String line = "value";
        MonitorVariable result = parser.parseLine(line);
        // custom1 holds because setUp gives each test a new parser whose counter starts at 1.
        assertEquals("custom1", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithRangedValue() {
        String line = "object.name value";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("object", result.getObjectName());
        assertEquals("name", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithSpaceInObject() {
        // The escaped space keeps object\ name.item together as the name; the dot splits it, and
        // unescaping turns object\ name into object name.
        String line = "object\\ name.item value";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("object name", result.getObjectName());
        assertEquals("item", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithSpaceAfterValue() {
        // The trailing space is dropped by the trim of the whole line before splitting.
        String line = "object\\ name.item value ";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("object name", result.getObjectName());
        assertEquals("item", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithEscapedPeriod() {
        String line = "object\\.name.item value ";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("object.name", result.getObjectName());
        assertEquals("item", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithEscapedSlashBeforePeriod() {
        // Two backslashes before the dot are an even count, so the dot separates, and the object
        // part object\\ unescapes to object\.
        String line = "object\\\\.item value ";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("object\\", result.getObjectName());
        assertEquals("item", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithEscapedSlashBeforeEscapedPeriod() {
        // Three backslashes make the dot escaped, so no object name is set; unescaping replaces \.
        // first, giving object\\.item, then \\ becomes \, giving object\.item.
        String line = "object\\\\\\.item value ";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("object\\.item", result.getName());
        assertNull(result.getObjectName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithEscapedSlash() {
        String line = "object\\\\name.item value ";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("object\\name", result.getObjectName());
        assertEquals("item", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithMultipleEscapedSpaces() {
        String line = "object\\ name\\ example.item value ";
        MonitorVariable result = parser.parseLine(line);
        assertEquals("object name example", result.getObjectName());
        assertEquals("item", result.getName());
        assertEquals("value", result.getValue());
    }

    public void testParseLineWithTypedRangedValue() {
      // A second unescaped dot found inside the object part splits off the type.
      String line = "type.object.name value";
      MonitorVariable result = parser.parseLine(line);
      assertEquals("object", result.getObjectName());
      assertEquals("name", result.getName());
      assertEquals("value", result.getValue());
      assertEquals("type", result.getObjectType());
    }

    public void testParseLineWithMultipleEscapedDots() {
      // The finder skips each escaped dot, so only the dot before item splits, and unescaping
      // restores the other dots.
      String line = "object\\.name\\.example.item value ";
      MonitorVariable result = parser.parseLine(line);
      assertEquals("object.name.example", result.getObjectName());
      assertEquals("item", result.getName());
      assertEquals("value", result.getValue());
    }
}
