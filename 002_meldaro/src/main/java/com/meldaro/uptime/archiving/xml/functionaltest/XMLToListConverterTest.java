/*
 * Functional test that feeds gzipped archive XML files to XMLToListConverter and checks the list
 * of row maps it builds. Each test converts one file, reads getResults, and expects six rows whose
 * first row holds a "value" entry.
 */
package com.meldaro.uptime.archiving.xml.functionaltest;

import com.meldaro.uptime.archiving.xml.XMLToListConverter;

import java.io.File;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class XMLToListConverterTest extends TestCase {

    /**
     * Recreated by setUp before each test method, so no conversion result carries over into
     * another test.
     */
    private XMLToListConverter converter;

    @Override
    protected void setUp() throws Exception {
        converter = new XMLToListConverter();
    }

    public void testConverter() {
        // The path is relative to the working directory, so the test must run from the directory
        // that holds testing/archive_xml.
        converter.convert(new File("testing/archive_xml/string_data_2005-01-01.xml.gz"));
        List<Map<String, Object>> results = converter.getResults();
        assertNotNull(results);
        assertEquals(6, results.size());
        
        Map<String, Object> result = results.get(0);
        assertTrue(result.containsKey("value"));
        assertEquals("value", result.get("value"));
    }

    public void testConvertsIntToString() {
        converter.convert(new File("testing/archive_xml/int_data_2005-01-01.xml.gz"));
        List<Map<String, Object>> results = converter.getResults();
        assertNotNull(results);
        assertEquals(6, results.size());
        
        Map<String, Object> result = results.get(0);
        assertTrue(result.containsKey("value"));
        // Integer data must come back as the string "1234", because assertEquals against an
        // Integer would fail.
        assertEquals("1234", result.get("value"));
    }

}
