/*
 * Checks the exact text that ListToXMLWriter produces and that it parses as XML. The cases cover
 * row order, alphabetical column order from TreeMap rows, escaping of markup characters, null
 * values and empty tables. Each test writes into a fresh StringWriter, drives the writer through
 * the root, table and row calls in nesting order, then compares the whole buffer with hand-built
 * expected text.
 */
package com.meldaro.uptime.archiving.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.xml.sax.InputSource;

public class ListToXMLWriterTest extends TestCase {

    private ListToXMLWriter converter;
    private StringWriter writer;

    /**
     * A new converter and buffer for each test keep output from one test out of the next.
     */
    @Override
    protected void setUp()
            throws Exception {
        writer = new StringWriter();
        converter = new ListToXMLWriter();
        converter.setWriter(writer);
    }

    public void testWriteMultipleChunksWorks()
            throws IOException {
        final List<Map<String, Object>> list1 = new ArrayList<>();
        // TreeMap keeps keys sorted, so "id" is written before "test1" and the expected text can
        // fix the column order.
        final Map<String, Object> row1 = new TreeMap<>();
        row1.put("id", 1L);
        row1.put("test1", "test1value");
        list1.add(row1);

        final List<Map<String, Object>> list2 = new ArrayList<>();
        final Map<String, Object> row2 = new TreeMap<>();
        row2.put("id", 2L);
        row2.put("test2", "test2value");
        list2.add(row2);

        // Root and table tags are opened and closed explicitly around the row writes, because
        // writeToWriter writes only row elements.
        converter.startWritingRoot();
        converter.startWritingTable("xmltable");
        // Two writeToWriter calls inside one table append their rows back to back, so chunked
        // input gives the same text as one combined list.
        converter.writeToWriter(list1);
        converter.writeToWriter(list2);
        converter.endWritingTable();
        converter.endWritingRoot();

        final StringBuilder xml = new StringBuilder();
        xml.append("<tables>\n");
        xml.append("<table name=\"xmltable\">\n");
        xml.append("<row>\n");
        xml.append("<col name=\"id\">1</col>\n");
        xml.append("<col name=\"test1\">test1value</col>\n");
        xml.append("</row>\n");
        xml.append("<row>\n");
        xml.append("<col name=\"id\">2</col>\n");
        xml.append("<col name=\"test2\">test2value</col>\n");
        xml.append("</row>\n");
        xml.append("</table>\n");
        xml.append("</tables>\n");

        // Prints the produced XML to standard error for inspection and affects no assertion.
        System.err.println(writer.getBuffer().toString());
        assertXmlValidates(writer.getBuffer().toString());
        assertEquals(xml.toString(), writer.getBuffer().toString());
    }

    /**
     * Shows that a null value and the string "null" produce identical text, and that a null column
     * name throws.
     */
    public void testColWritesNullValuesAsStrings()
            throws IOException {
        // Each check gets its own buffer, so every assertion sees only a single col line.
        writer = new StringWriter();
        converter.setWriter(writer);
        converter.writeCol("string", "null");
        assertEquals("<col name=\"string\">null</col>\n", writer.getBuffer().toString());
        writer = new StringWriter();
        converter.setWriter(writer);
        converter.writeCol("string", null);
        assertEquals("<col name=\"string\">null</col>\n", writer.getBuffer().toString());
        // fail raises a JUnit assertion error, which is not an Exception. The catch below
        // therefore swallows only an exception from writeCol, and if writeCol does not throw, the
        // test still fails.
        try {
            writer = new StringWriter();
            converter.setWriter(writer);
            converter.writeCol(null, "value");
            fail("expected excepiton");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty row list still produces open and close table tags with no rows between them, and
     * the result parses as well-formed XML.
     */
    public void testWriteToWriter()
            throws IOException {
        // make an emtpy list of columns, call it empty
        final StringBuilder xml = new StringBuilder();
        xml.append("<tables>\n");
        xml.append("<table name=\"empty\">\n");
        xml.append("</table>\n");
        xml.append("</tables>\n");
        converter.startWritingRoot();
        converter.startWritingTable("empty");
        converter.writeToWriter(new ArrayList<Map<String, Object>>());
        converter.endWritingTable();
        converter.endWritingRoot();
        assertEquals(xml.toString(), writer.getBuffer().toString());
        assertXmlValidates(writer.getBuffer().toString());
    }

    /**
     * Runs the same sequence as the test above, confirming that an empty list adds nothing between
     * the table tags.
     */
    public void testEmptyCase()
            throws IOException {
        final StringBuilder xml = new StringBuilder();
        xml.append("<tables>\n");
        xml.append("<table name=\"empty\">\n");
        xml.append("</table>\n");
        xml.append("</tables>\n");
        converter.startWritingRoot();
        converter.startWritingTable("empty");
        converter.writeToWriter(new ArrayList<Map<String, Object>>());
        converter.endWritingTable();
        converter.endWritingRoot();
        assertEquals(xml.toString(), writer.getBuffer().toString());
        assertXmlValidates(writer.getBuffer().toString());
    }

    /**
     * Markup in keys and values must come out as entity references so the document still parses. A
     * CDATA section inside a value is escaped like any other text, not passed through.
     */
    public void testXMLEncodingConversionToXML()
            throws Exception {
        final List<Map<String, Object>> list = new ArrayList<>();

        final Map<String, Object> row1 = new TreeMap<>();
        row1.put("id", 1L);
        row1.put("name", "<xml><tag>thisisxml</tag><tag2 name=\"test\"></tag2></xml>");
        row1.put("script", "<script><![CDATA[function matchwo(a,b){if (a < b && a < 0) then {  return 1 } else {  return 0  } }]]></script>");
        row1.put("badvalue", "@#$(*#(*$OJSDFNsd.....,.,.<><>><<<<");
        // This key starts with '@', which sorts before lowercase letters in the TreeMap, so its
        // col is the first line of the expected row.
        row1.put("@#$(*#(*$OJSDFNsd.....,.,.<><>><<<<", "badkey");
        // Line feeds, CR LF pairs and lone CRs are all expected unchanged in the written text.
        row1.put("znewlinetest", "this\nis\r\na\rnewline");
        list.add(row1);
        final StringBuilder xml = new StringBuilder();
        xml.append("<tables>\n");
        xml.append("<table name=\"xmltable\">\n");
        xml.append("<row>\n");
        xml.append("<col name=\"@#$(*#(*$OJSDFNsd.....,.,.&lt;&gt;&lt;&gt;&gt;&lt;&lt;&lt;&lt;\">badkey</col>\n");
        xml.append("<col name=\"badvalue\">@#$(*#(*$OJSDFNsd.....,.,.&lt;&gt;&lt;&gt;&gt;&lt;&lt;&lt;&lt;</col>\n");
        xml.append("<col name=\"id\">1</col>\n");
        xml.append("<col name=\"name\">&lt;xml&gt;&lt;tag&gt;thisisxml&lt;/tag&gt;&lt;tag2 name=&quot;test&quot;&gt;&lt;/tag2&gt;&lt;/xml&gt;</col>\n");
        // Here "&&" becomes "&amp;&amp;" and the closing "]]>" becomes "]]&gt;".
        xml.append("<col name=\"script\">&lt;script&gt;&lt;![CDATA[function matchwo(a,b){if (a &lt; b &amp;&amp; a &lt; 0) then {  return 1 } else {  return 0  } }]]&gt;&lt;/script&gt;</col>\n");
        xml.append("<col name=\"znewlinetest\">this\nis\r\na\rnewline</col>\n");
        xml.append("</row>\n");
        xml.append("</table>\n");
        xml.append("</tables>\n");

        converter.startWritingRoot();
        converter.startWritingTable("xmltable");
        converter.writeToWriter(list);
        converter.endWritingTable();
        converter.endWritingRoot();
        assertXmlValidates(writer.getBuffer().toString());

        assertEquals(xml.toString(), writer.getBuffer().toString());
    }

    /**
     * Non-string values are written with toString: Long 1L becomes "1" and Double 2.34 becomes
     * "2.34".
     */
    public void testBasicConversionToXML()
            throws IOException {
        final List<Map<String, Object>> list = new ArrayList<>();
        final Map<String, Object> row1 = new TreeMap<>();
        row1.put("configid", 1L);
        row1.put("displayname", "displayname");
        row1.put("id", 1L);
        row1.put("name", "name");
        row1.put("somedouble", 2.34);
        row1.put("somestring", "really really really really really really really really really really long string");
        list.add(row1);

        final Map<String, Object> row2 = new TreeMap<>();
        row2.put("configid", 2L);
        row2.put("displayname", "displayname2");
        row2.put("id", 2L);
        row2.put("name", "name2");
        row2.put("somedouble", 4.34);
        row2.put("somestring", "22really really really really really really really really really really long string");
        list.add(row2);

        converter.startWritingRoot();
        converter.startWritingTable("tablename");
        converter.writeToWriter(list);
        converter.endWritingTable();
        converter.endWritingRoot();
        // getBuffer returns the writer's live buffer, so it reflects every write made above.
        final StringBuffer xml = writer.getBuffer();

        final StringBuilder sb = new StringBuilder();
        sb.append("<tables>\n");
        sb.append("<table name=\"tablename\">\n");
        sb.append("<row>\n");
        sb.append("<col name=\"configid\">1</col>\n");
        sb.append("<col name=\"displayname\">displayname</col>\n");
        sb.append("<col name=\"id\">1</col>\n");
        sb.append("<col name=\"name\">name</col>\n");
        sb.append("<col name=\"somedouble\">2.34</col>\n");
        sb.append("<col name=\"somestring\">really really really really really really really really really really long string</col>\n");
        sb.append("</row>\n");
        sb.append("<row>\n");
        sb.append("<col name=\"configid\">2</col>\n");
        sb.append("<col name=\"displayname\">displayname2</col>\n");
        sb.append("<col name=\"id\">2</col>\n");
        sb.append("<col name=\"name\">name2</col>\n");
        sb.append("<col name=\"somedouble\">4.34</col>\n");
        sb.append("<col name=\"somestring\">22really really really really really really really really really really long string</col>\n");
        sb.append("</row>\n");
        sb.append("</table>\n");
        sb.append("</tables>\n");

        assertEquals(sb.toString(), xml.toString());
        assertXmlValidates(writer.getBuffer().toString());
    }

    /**
     * Parses with a default DocumentBuilder, which checks only well-formedness because no schema
     * or DTD is involved. Any setup or parse exception fails the test with its message.
     */
    private void assertXmlValidates(final String xmlToTest) {
        try {
            final DocumentBuilderFactory bf = DocumentBuilderFactory.newInstance();
            final DocumentBuilder db = bf.newDocumentBuilder();
            final Reader xmlreader = new StringReader(xmlToTest);
            db.parse(new InputSource(xmlreader));
        } catch (final Exception e) {
            fail("XML doesn't validate " + e.getMessage());
        }
    }
}
