/*
 * Unit tests for XmlWriter written against JUnit 3's TestCase. Each test builds a document through
 * the public methods and compares toString with the exact expected text. setUp runs before every
 * test, so each one starts from an empty writer with no open tags. The cases cover nesting,
 * attributes, newlines, encoding, empty and self-closing tags, and checked closing.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class XmlWriterTest extends TestCase {
    private XmlWriter writer;
    /**
     * Shared by the two tests that expect key1="value1" key2="value2" in that order.
     */
    private String[][] attributes = {{"key1", "value1"}, {"key2", "value2"}};

    public void setUp() {
        writer = new XmlWriter();
    }

    public void testOpenWithAttribute() {
        writer.open("architecture");
        writer.attribute("arch", "value");
        writer.close();
        assertEquals("<architecture arch=\"value\"></architecture>", writer.toString());
    }

    public void testOpenCloseTag() {
        writer.open("hostname");
        writer.append("pinky");
        writer.close();
        assertEquals("<hostname>pinky</hostname>", writer.toString());
    }

    public void testTwoLevels() {
        writer.open("hosts");
        // This second open writes <hosts> to the buffer and pushes it, so the hostname elements
        // nest inside it.
        writer.open("hostname");
        writer.append("pinky");
        writer.close();
        writer.open("hostname");
        writer.append("perky");
        writer.close();
        writer.close();
        assertEquals("<hosts><hostname>pinky</hostname><hostname>perky</hostname></hosts>", writer.toString());
    }

    public void testAttribute() {
        writer.open("host");
        writer.attribute("os", "unix");
        writer.append("pinky");
        writer.close();
        assertEquals("<host os=\"unix\">pinky</host>", writer.toString());
    }

    public void testNewline() {
        writer.open("hosts");
        // newline flushes <hosts> before it writes the line break.
        writer.newline();
        writer.open("host");
        writer.append("pinky");
        writer.close();
        writer.newline();
        writer.close();
        assertEquals("<hosts>\n<host>pinky</host>\n</hosts>", writer.toString());
    }

    public void testSimpleTag() {
        writer.simpleTag("host", "pinky");
        assertEquals("<host>pinky</host>\n", writer.toString());
    }

    public void testSimpleTagWithAttribute() {
        writer.simpleTagWithAttribute("host", "pinky", "select", "yes");
        assertEquals("<host select=\"yes\">pinky</host>\n", writer.toString());
    }

    public void testSimpleTagWithAttributeNoNewLine() {
        writer.simpleTagWithAttributeNoNewLine("host", "pinky", "select", "yes");
        assertEquals("<host select=\"yes\">pinky</host>", writer.toString());
    }

    /**
     * Checks that open followed by close gives a start and end tag pair rather than the
     * self-closing form that simpleEmptyTag writes.
     */
    public void testEmptyTag() {
        final String tag = "tag";
        writer.open(tag);
        writer.close();
        assertEquals("<tag></tag>", writer.toString());
    }

    public void testCloseWithCorrectArgument() {
        writer.open("tag");
        writer.close("tag");
        assertEquals("<tag></tag>", writer.toString());
    }

    public void testCloseWithWrongArgument() {
        writer.open("tag");
        writer.append("content");
        try {
            // The append above already flushed <tag>, so the top of the stack is tag and the
            // mismatch with bag is reported.
            writer.close("bag");
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("Expected </tag>, but got </bag>", ex.getMessage());
        }

    }

    public void testCloseAll() {
        writer.open("tag1");
        writer.open("tag2");
        writer.open("tag3");
        // closeAll first flushes the pending tag3, then closes tag3, tag2 and tag1 in that order.
        writer.closeAll();
        assertEquals("<tag1><tag2><tag3></tag3></tag2></tag1>", writer.toString());
    }

    public void testCloseAllWithOnlyOneTag() {
        writer.open("tag");
        writer.closeAll();
        assertEquals("<tag></tag>", writer.toString());
    }

    /**
     * Body text is entity-encoded, e.g. & becomes &amp; and " becomes &quot;.
     */
    public void testBodyIsEncoded() {
        writer.simpleTag("tag", "&\"");
        assertEquals("<tag>&amp;&quot;</tag>\n", writer.toString());
    }

    public void testSimpleEmptyTag() {
        // Without content, simpleTag takes the null path and writes <br/> followed by the newline.
        writer.simpleEmptyTag("br");
        assertEquals("<br/>\n", writer.toString());
    }

    public void testSimpleEmptyTagWithAttributes() {
        String[][] attributes = {{"key1", "value1"}, {"key2", "value2"}};
        writer.simpleEmptyTag("tag1", attributes);
        assertEquals("<tag1 key1=\"value1\" key2=\"value2\"/>\n", writer.toString());
    }

    public void testSimpleEmptyTagWithAttributesInContext() {
        writer.simpleEmptyTag("tag1", attributes);
        writer.simpleEmptyTag("br");
        assertEquals("<tag1 key1=\"value1\" key2=\"value2\"/>\n<br/>\n", writer.toString());
    }

    /**
     * Checks that attributes given to simpleEmptyTag end up on tag2 alone. tag1 is flushed without
     * attributes before tag2 is written, and the trailing newline stays inside tag1.
     */
    public void testDontCaptureAttributes() {
        writer.open("tag1");
        writer.simpleEmptyTag("tag2", attributes);
        writer.close();
        assertEquals("<tag1><tag2 key1=\"value1\" key2=\"value2\"/>\n</tag1>", writer.toString());
    }

}
