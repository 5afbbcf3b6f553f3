/*
 * Tests XMLToListConverter on null, empty and missing input and on escaped markup in names and
 * values. It also runs a full round trip back through ListToXMLWriter that must reproduce the
 * input text exactly. Expected rows are built as TreeMaps with typed values, while the tests
 * assert on table names, row counts and the round-trip text.
 */
package com.meldaro.uptime.archiving.xml;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import junit.framework.TestCase;

public class XMLToListConverterTest extends TestCase {
    private XMLToListConverter converter;

    @Override
    protected void setUp() throws Exception {
        converter = new XMLToListConverter();
    }

    /**
     * StringReader rejects null with a NullPointerException before the parse try block is reached.
     * The File call is therefore never made, and the catch ends the first part. After that, empty
     * input and a missing file must both leave non-null results and a null table name.
     */
    public void testNullCases() {
        try {
            converter.convert((String) null);
            converter.convert((File) null);
            fail("expected exception");
        } catch (Exception e) {
            //do nothing
        }
        converter.convert("");
        assertNotNull(converter.getResults());
        assertNull(converter.getTableName());

        converter.convert(new File("bogusfile"));
        assertNotNull(converter.getResults());
        assertNull(converter.getTableName());
    }

    /**
     * The input has no tables root, so table is the document element. The handler matches elements
     * only by name, so it still reads the table name and the row. The parser decodes &lt; and the
     * other entities back to plain characters.
     */
    public void testXmlWithFunkyChars() {
        StringBuffer xml = new StringBuffer();

        xml.append("<table name=\"xmltable\">\n");
        xml.append("<row>\n");
        xml.append("<col name=\"@#$(*#(*$OJSDFNsd.....,.,.&lt;&gt;&lt;&gt;&gt;&lt;&lt;&lt;&lt;\">badkey</col>\n");
        xml.append("<col name=\"badvalue\">@#$(*#(*$OJSDFNsd.....,.,.&lt;&gt;&lt;&gt;&gt;&lt;&lt;&lt;&lt;</col>\n");
        xml.append("<col name=\"id\">1</col>\n");
        xml.append("<col name=\"name\">&lt;xml&gt;&lt;tag&gt;thisisxml&lt;/tag&gt;&lt;tag2 name=&quot;test&quot;&gt;&lt;/tag2&gt;&lt;/xml&gt;</col>\n");
        xml.append("<col name=\"script\">&lt;script&gt;&lt;![CDATA[function matchwo(a,b){if (a &lt; b &amp;&amp; a &lt; 0) then {  return 1 } else {  return 0  } }]]&gt;&lt;/script&gt;</col>\n");
        xml.append("<col name=\"znewlinetest\">this\nis\r\na\rnewline</col>\n");
        xml.append("</row>\n");
        xml.append("</table>\n");
        converter.convert(xml.toString());
        assertEquals("xmltable", converter.getTableName());

        List<Map<String, Object>> expected = getXmlRowList();

        List<Map<String, Object>> results = converter.getResults();

        assertEquals(expected.size(), results.size());
        compareResults(expected.get(0), expected.get(0));

    }

    /**
     * Every parsed value is a String, so the writer outputs it as text, and the znull column
     * holding the text null comes back as the same text. The output can equal the input byte for
     * byte because TreeMap re-sorts the columns alphabetically and the writer puts each fragment
     * on its own line, as this input does.
     */
    public void testGoesBothWays() throws IOException {
        StringBuffer xml = getMultipleRowXml();

        ListToXMLWriter listConverter = new ListToXMLWriter();
        converter.convert(xml.toString());

        StringWriter writer = new StringWriter();
        listConverter.setWriter(writer);
        listConverter.startWritingRoot();
        listConverter.startWritingTable(converter.getTableName());
        listConverter.writeToWriter(converter.getResults());
        listConverter.endWritingTable();
        listConverter.endWritingRoot();
        StringBuffer result = writer.getBuffer();
        assertEquals(xml.toString(), result.toString());
    }

    /**
     * Gives the decoded form of the escaped input in testXmlWithFunkyChars, with id as a Long.
     */
    private List<Map<String, Object>> getXmlRowList() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> row1 = new TreeMap<String, Object>();
        row1.put("id", 1L);
        row1.put("name", "<xml><tag>thisisxml</tag><tag2 name=\"test\"></tag2></xml>");
        row1.put("script", "<script><![CDATA[function matchwo(a,b){if (a < b && a < 0) then {  return 1 } else {  return 0  } }]]></script>");
        row1.put("badvalue", "@#$(*#(*$OJSDFNsd.....,.,.<><>><<<<");
        row1.put("@#$(*#(*$OJSDFNsd.....,.,.<><>><<<<", "badkey");

        row1.put("znewlinetest", "this\nis\r\na\rnewline");
        list.add(row1);
        return list;
    }


    /**
     * Checks that the table name comes from the table element's attribute and that both row
     * elements are parsed.
     */
    public void testMultipleRowCase() throws Exception {
        StringBuffer xml = getMultipleRowXml();
        converter.convert(xml.toString());
        assertEquals("tablename", converter.getTableName());

        List<Map<String, Object>> expected = getMultipleRowList();

        List<Map<String, Object>> results = converter.getResults();

        assertEquals(expected.size(), results.size());
        compareResults(expected.get(0), expected.get(0));
        compareResults(expected.get(1), expected.get(1));
    }

    /**
     * Every element sits on its own line, in the layout ListToXMLWriter produces, so
     * testGoesBothWays can compare text exactly.
     */
    private StringBuffer getMultipleRowXml() {
        StringBuffer xml = new StringBuffer();

        xml.append("<tables>\n");
        xml.append("<table name=\"tablename\">\n");
        xml.append("<row>\n");
        xml.append("<col name=\"configid\">1</col>\n");
        xml.append("<col name=\"displayname\">displayname</col>\n");
        xml.append("<col name=\"id\">1</col>\n");
        xml.append("<col name=\"name\">name</col>\n");
        xml.append("<col name=\"somedouble\">2.34</col>\n");
        xml.append("<col name=\"somestring\">really really really really really really really really really really long string</col>\n");
        xml.append("<col name=\"znull\">null</col>\n");
        xml.append("</row>\n");
        xml.append("<row>\n");
        xml.append("<col name=\"configid\">2</col>\n");
        xml.append("<col name=\"displayname\">displayname2</col>\n");
        xml.append("<col name=\"id\">2</col>\n");
        xml.append("<col name=\"name\">name2</col>\n");
        xml.append("<col name=\"somedouble\">4.34</col>\n");
        xml.append("<col name=\"somestring\">22really really really really really really really really really really long string</col>\n");
        xml.append("<col name=\"znull\">null</col>\n");

        xml.append("</row>\n");
        xml.append("</table>\n");
        xml.append("</tables>\n");
        return xml;
    }


    /**
     * First compares the sizes, then each expected key's value by equals. A Long 1 and the String
     * "1" would therefore not match.
     */
    private void compareResults(Map<String, Object> expected1, Map<String, Object> results1) {
        assertEquals(expected1.size(), results1.size());
        Set<String> expected1Keys = expected1.keySet();
        for (String key : expected1Keys) {
            assertEquals(expected1.get(key), results1.get(key));
        }
    }

    /**
     * Values are typed as Long and Double, while the parser yields only Strings.
     */
    private List<Map<String, Object>> getMultipleRowList() {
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
        return list;
    }


}
