/*
 * Unit tests for ArchiveFileParser that feed it hand-built XmlTag objects or short XML strings.
 * Each bad-tag test passes an opening tag named "bogus" and passes only when a RuntimeException is
 * thrown. Otherwise it reaches fail.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.xml.XmlTag;

import java.io.StringReader;

import junit.framework.TestCase;

public class ArchiveFileParserTest extends TestCase {
    private ArchiveFileParser parser;
    /**
     * JUnit 3 creates a new test instance for each test method, so this tag is new each time and
     * gets its name in setUp.
     */
    private XmlTag bogusTag = new XmlTag();

    @Override
    protected void setUp() throws Exception {
        parser = new ArchiveFileParser();
        bogusTag.setName("bogus");
    }

    public void testHasRootTag()  {
        // checkRoot reads only the first tag, so an unclosed <tables> is enough. A fresh reader is
        // set before the second check.
        parser.setSourceReader(new StringReader("<tables>"));
        assertTrue(parser.checkRoot());
        parser.setSourceReader(new StringReader("<bogus>"));
        assertFalse(parser.checkRoot());
    }

    public void testProcessTableTag() {
        final String tableName = "table1";
        final XmlTag tag = new XmlTag();
        tag.setName("table");
        tag.addAttribute("name", tableName);
        // processTableTag is protected and is reachable here only because the test shares the
        // parser's package.
        parser.processTableTag(tag);
        assertEquals(tableName, parser.getCurrentTable());
    }

    public void testProcessBadTableTag() {
        try {
            parser.processTableTag(bogusTag);
        } catch (RuntimeException e) {
            return;
        }
        fail("Expected exception");
    }

    public void testProcessRowTag() {
        final XmlTag tag = new XmlTag();
        tag.setName("row");
        // Only non-null is checked. The parser returns a new empty list.
        assertNotNull(parser.processRowTag(tag));
    }

    public void testProcessBadRowTag() {
        try {
            parser.processRowTag(bogusTag);
        } catch (RuntimeException e) {
            return;
        }
        fail("Expected exception");
    }


    public void testProcessColTag() {
        final XmlTag tag = new XmlTag();
        tag.setName("col");
        final String columnName = "col1";
        final String columnType = "string";
        tag.addAttribute("name", columnName);
        tag.addAttribute("type", columnType);
        final ArchiveColumn column = parser.processColTag(tag);
        assertEquals(columnName, column.getName());
        // The "string" attribute maps to StringType, and the test expects that type to report its
        // name as "string".
        assertEquals(columnType, column.getTypeName());
    }

    public void testProcessBadColTag() {
        try {
            parser.processColTag(bogusTag);
        } catch (RuntimeException e) {
            return;
        }
        fail("Expected exception");
    }

    public void testProcessClosingColTag() {
        final XmlTag tag = new XmlTag();
        final String content = "content";
        tag.setContent(content);
        tag.setName("col");
        // The closing flag is required, because processClosingColTag rejects an opening col tag.
        tag.setClosing(true);
        final ArchiveColumn column = new ArchiveColumn();
        parser.processClosingColTag(tag, column);
        assertEquals(content, column.getValue());
    }

    public void testProcessBadClosingColTag() {
        try {
            parser.processClosingColTag(bogusTag, new ArchiveColumn());
        } catch (RuntimeException e) {
            return;
        }
        fail("Expected exception");
    }

    public void testIteration() {
        // An element written as an open and a close tag yields exactly two tags, then null at end
        // of input.
        parser.setSourceReader(new StringReader("<table name=\"foo\"></table>"));
        final XmlTag tag1 = parser.getNextTag();
        final XmlTag tag2 = parser.getNextTag();
        final XmlTag tag3 = parser.getNextTag();
        assertNotNull(tag1);
        assertTrue(tag1.matches("table", false));
        assertNotNull(tag2);
        assertTrue(tag2.matches("table", true));
        assertNull(tag3);
    }
}
