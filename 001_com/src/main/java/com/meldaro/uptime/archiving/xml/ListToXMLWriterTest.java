/*
 * Tests ListToXMLWriter by writing into a StringWriter and comparing the exact output text with an
 * expected string. Most tests also parse the output with the JDK DOM parser to confirm that it is
 * well-formed XML. Rows are built as TreeMaps, so their column order, and with it the expected
 * text, is fixed alphabetically.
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
     * JUnit 3 runs setUp before each test method. Every test therefore starts with an empty buffer
     * and a converter already bound to it, so text from one test never leaks into another.
     */
    @Override
    protected void setUp() throws Exception {
        writer = new StringWriter();
        converter = new ListToXMLWriter();
        converter.setWriter(writer);
    }

    /**
     * Two writeToWriter calls between one table start and one table end must give two consecutive
     * row elements under a single table element, not two tables.
     */
    public void testWriteMultipleChunksWorks() throws IOException {
        List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
        Map<String, Object> row1 = new TreeMap<String, Object>();
        row1.put("id", 1L);
        row1.put("test1", "test1value");
        list1.add(row1);

        List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
        Map<String, Object> row2 = new TreeMap<String, Object>();
        row2.put("id", 2L);
        row2.put("test2", "test2value");
        list2.add(row2);


        converter.startWritingRoot();
        converter.startWritingTable("xmltable");
        converter.writeToWriter(list1);
        converter.writeToWriter(list2);
        converter.endWritingTable();
        converter.endWritingRoot();

        // Long values print through toString, so 1L appears as the digit 1 in the expected text.
        StringBuffer xml = new StringBuffer();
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

        System.err.println(writer.getBuffer().toString());
        // Well-formedness is checked first, so a parse error is reported before any text mismatch.
        assertXmlValidates(writer.getBuffer().toString());
        assertEquals(xml.toString(), writer.getBuffer().toString());


    }


    /**
     * The string "null" and a real null value must produce identical col elements. A null column
     * name must raise an exception.
     */
    public void testColWritesNullValuesAsStrings() throws IOException {
        // A new writer before each call makes each assertion see exactly one col element and
        // nothing from earlier calls.
        writer = new StringWriter();
        converter.setWriter(writer);

        converter.writeCol("string", "null");
        assertEquals("<col name=\"string\">null</col>\n", writer.getBuffer().toString());

        writer = new StringWriter();
        converter.setWriter(writer);
        converter.writeCol("string", null);
        assertEquals("<col name=\"string\">null</col>\n", writer.getBuffer().toString());

        // In JUnit 3, fail throws an Error, not an Exception. This catch therefore does not
        // swallow it, and the test still fails if writeCol accepts a null name.
        try {
            writer = new StringWriter();
            converter.setWriter(writer);
            converter.writeCol(null, "value");
            fail("expected excepiton");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty row list must still leave a well-formed table element with nothing inside it.
     */
    public void testWriteToWriter() throws IOException {
        StringBuffer xml = new StringBuffer();
        xml.append("<tables>\n");
        xml.append("<table name=\"empty\">\n");
        xml.append("</table>\n");
        xml.append("</tables>\n");


        converter.startWritingRoot();
        converter.startWritingTable("empty");
        // With no rows, writeToWriter writes nothing, so the table end tag follows the table start
        // tag directly.
        converter.writeToWriter(new ArrayList<Map<String, Object>>());
        converter.endWritingTable();
        converter.endWritingRoot();

        assertEquals(xml.toString(), writer.getBuffer().toString());
        assertXmlValidates(writer.getBuffer().toString());
    }

    /**
     * Runs the same empty sequence and assertions as testWriteToWriter, with the parse check done
     * after the text comparison.
     */
    public void testEmptyCase() throws IOException {
        StringBuffer xml = new StringBuffer();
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
     * Markup characters in values and in a column name must come out escaped, so the document
     * still parses and the text is not read as elements.
     */
    public void testXMLEncodingConversionToXML() throws Exception {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> row1 = new TreeMap<String, Object>();
        row1.put("id", 1L);
        row1.put("name", "<xml><tag>thisisxml</tag><tag2 name=\"test\"></tag2></xml>");
        row1.put("script", "<script><![CDATA[function matchwo(a,b){if (a < b && a < 0) then {  return 1 } else {  return 0  } }]]></script>");
        row1.put("badvalue", "@#$(*#(*$OJSDFNsd.....,.,.<><>><<<<");
        // This key starts with '@' (code 0x40), which sorts before every lowercase letter in the
        // TreeMap's natural String order. Its col element is therefore the first one in the
        // expected row.
        row1.put("@#$(*#(*$OJSDFNsd.....,.,.<><>><<<<", "badkey");

        // The z prefix sorts this column last. Its \n, \r\n and \r are expected to be written
        // unchanged, not escaped.
        row1.put("znewlinetest", "this\nis\r\na\rnewline");
        list.add(row1);

        StringBuffer xml = new StringBuffer();
        xml.append("<tables>\n");
        xml.append("<table name=\"xmltable\">\n");
        xml.append("<row>\n");
        // Inside the name attribute, each < becomes &lt; and each > becomes &gt;. The other
        // punctuation passes through unchanged.
        xml.append("<col name=\"@#$(*#(*$OJSDFNsd.....,.,.&lt;&gt;&lt;&gt;&gt;&lt;&lt;&lt;&lt;\">badkey</col>\n");
        xml.append("<col name=\"badvalue\">@#$(*#(*$OJSDFNsd.....,.,.&lt;&gt;&lt;&gt;&gt;&lt;&lt;&lt;&lt;</col>\n");
        xml.append("<col name=\"id\">1</col>\n");
        xml.append("<col name=\"name\">&lt;xml&gt;&lt;tag&gt;thisisxml&lt;/tag&gt;&lt;tag2 name=&quot;test&quot;&gt;&lt;/tag2&gt;&lt;/xml&gt;</col>\n");
        // CDATA markers inside a value get no special handling: their brackets and angle signs are
        // escaped like any other text, and each & becomes &amp;.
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
     * Doubles print through Double.toString, so 2.34d becomes 2.34. The two rows check that every
     * row repeats its full set of columns in the same alphabetical order.
     */
    public void testBasicConversionToXML() throws IOException {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> row1 = new TreeMap<String, Object>();
        row1.put("configid", 1L);
        row1.put("displayname", "displayname");
        row1.put("id", 1L);
        row1.put("name", "name");
        row1.put("somedouble", 2.34d);
        row1.put("somestring", "really really really really really really really really really really long string");

        list.add(row1);

        Map<String, Object> row2 = new TreeMap<String, Object>();
        row2.put("configid", 2L);
        row2.put("displayname", "displayname2");
        row2.put("id", 2L);
        row2.put("name", "name2");
        row2.put("somedouble", 4.34d);
        row2.put("somestring", "22really really really really really really really really really really long string");
        list.add(row2);


        converter.startWritingRoot();
        converter.startWritingTable("tablename");
        converter.writeToWriter(list);
        converter.endWritingTable();
        converter.endWritingRoot();


        // getBuffer returns the StringWriter's own buffer, so it already holds everything written
        // by the calls above.
        StringBuffer xml = writer.getBuffer();

        StringBuffer sb = new StringBuffer();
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
     * A default DocumentBuilder does not validate, so this checks only well-formedness against no
     * schema or DTD. Any parse exception becomes a test failure that carries the parser's message.
     */
    private void assertXmlValidates(String xmlToTest) {
        try {
            DocumentBuilderFactory bf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = bf.newDocumentBuilder();
            Reader xmlreader = new StringReader(xmlToTest);
            db.parse(new InputSource(xmlreader));
        } catch (Exception e) {
            fail("XML doesn't validate " + e.getMessage());
        }

    }

}
