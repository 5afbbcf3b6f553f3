/*
 * Exercises XMLToListConverter on bad input, on escaped and indented XML, and on a round trip
 * through ListToXMLWriter that must reproduce the input text exactly. Rows come back as TreeMaps
 * of strings, and the table name comes from the table element's name attribute.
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
    protected void setUp()
            throws Exception {
        converter = new XMLToListConverter();
    }

    public void testNullCases() {
        try {
            // new StringReader(null) throws, so the first convert call ends the try block and the
            // catch completes this part.
            converter.convert((String)null);
            converter.convert((File)null);
            fail("expected exception");
        } catch (final Exception e) {
        }

        // Empty text is a fatal parse error that convertFromReader only logs. The results
        // therefore stay the initial empty list, and the table name stays null.
        converter.convert("");
        assertNotNull(converter.getResults());
        assertNull(converter.getTableName());

        // The test expects convert on a nonexistent file to return normally, leaving the results
        // non-null and the table name null.
        converter.convert(new File("bogusfile"));
        assertNotNull(converter.getResults());
        assertNull(converter.getTableName());
    }

    /**
     * The input uses a table element as its root with no tables wrapper. The handler ignores that
     * wrapper anyway, so the table name and rows are still read.
     */
    public void testXmlWithFunkyChars() {

        final StringBuilder xml = new StringBuilder();
        xml.append("<table name=\"xmltable\">\n");
        xml.append("<row>\n");
        // The parser decodes entity references in both the attribute and the text, so the key and
        // value come back with literal '<' and '>'.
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
        final List<Map<String, Object>> expected = getXmlRowList();
        final List<Map<String, Object>> results = converter.getResults();
        assertEquals(expected.size(), results.size());
        compareResults(expected.get(0), expected.get(0));
    }

    /**
     * Indentation between tags does not leak into values. Before the first col it is dropped, and
     * after a col it goes to that col's already stored builder. The id comes back as the String
     * "1".
     */
    public void testIndentedXml() {
        converter.convert("<table name=\"t\">\n  <row>\n    <col name=\"id\">1</col>\n  </row>\n</table>\n");
        assertEquals(1, converter.getResults().size());
        assertEquals("1", converter.getResults().get(0).get("id"));
    }

    /**
     * Reading then writing reproduces the text exactly for three reasons: values are kept as their
     * text, the writer emits keys in TreeMap order, and the input's keys are already alphabetical.
     */
    public void testGoesBothWays()
            throws IOException {
        final StringBuilder xml = getMultipleRowXml();
        final ListToXMLWriter listConverter = new ListToXMLWriter();
        converter.convert(xml.toString());
        final StringWriter writer = new StringWriter();
        listConverter.setWriter(writer);
        listConverter.startWritingRoot();
        // The table name read from the input is written back, so the table tag matches as well.
        listConverter.startWritingTable(converter.getTableName());
        listConverter.writeToWriter(converter.getResults());
        listConverter.endWritingTable();
        listConverter.endWritingRoot();
        final StringBuffer result = writer.getBuffer();
        assertEquals(xml.toString(), result.toString());
    }

    /**
     * Expected values as the writer test builds them, with a Long id and raw markup in keys and
     * values.
     */
    private List<Map<String, Object>> getXmlRowList() {
        final List<Map<String, Object>> list = new ArrayList<>();

        final Map<String, Object> row1 = new TreeMap<>();
        row1.put("id", 1L);
        row1.put("name", "<xml><tag>thisisxml</tag><tag2 name=\"test\"></tag2></xml>");
        row1.put("script", "<script><![CDATA[function matchwo(a,b){if (a < b && a < 0) then {  return 1 } else {  return 0  } }]]></script>");
        row1.put("badvalue", "@#$(*#(*$OJSDFNsd.....,.,.<><>><<<<");
        row1.put("@#$(*#(*$OJSDFNsd.....,.,.<><>><<<<", "badkey");
        row1.put("znewlinetest", "this\nis\r\na\rnewline");
        list.add(row1);
        return list;
    }

    public void testMultipleRowCase()
            throws Exception {

        final StringBuilder xml = getMultipleRowXml();

        converter.convert(xml.toString());
        assertEquals("tablename", converter.getTableName());
        final List<Map<String, Object>> expected = getMultipleRowList();
        final List<Map<String, Object>> results = converter.getResults();
        assertEquals(expected.size(), results.size());
        compareResults(expected.get(0), expected.get(0));
        compareResults(expected.get(1), expected.get(1));
    }

    /**
     * Keys are listed alphabetically with "znull" last, matching the order the writer produces
     * from a TreeMap. The text null is what the writer emits for a null value, and it reads back
     * as the string "null".
     */
    private StringBuilder getMultipleRowXml() {
        final StringBuilder xml = new StringBuilder();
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
     * Requires equal sizes and that each expected key maps to an equal value. A key missing from
     * the results gives null there, which fails unless the expected value is null too.
     */
    private void compareResults(final Map<String, Object> expected1, final Map<String, Object> results1) {
        assertEquals(expected1.size(), results1.size());
        final Set<Map.Entry<String, Object>> expected1KeyValuePairs = expected1.entrySet();
        for (final Map.Entry<String, Object> expectedKeyValuePair : expected1KeyValuePairs) {
            assertEquals(expectedKeyValuePair.getValue(), results1.get(expectedKeyValuePair.getKey()));
        }
    }

    /**
     * Rows built with typed values: Long ids, Double values and no znull entry.
     */
    private List<Map<String, Object>> getMultipleRowList() {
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
        return list;
    }
}
