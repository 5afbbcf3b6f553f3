/*
 * Checks that building a DataRow from a plain map gives the same keys and values as a row filled
 * by put.
 */
package com.meldaro.uptime.base.display;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class DataRowTest extends TestCase {

    private DataRow expected;

    @Override
    public void setUp() {
        expected = new DataRow();
        expected.put("string", "testString");
        expected.put("integer", Integer.valueOf(1));
        expected.put("double", Double.valueOf(1.1));
    }

    public void testCreateFromMap() {
        final Map<String, Object> testHash = new HashMap<String, Object>();
        testHash.put("string", "testString");
        testHash.put("integer", Integer.valueOf(1));
        testHash.put("double", Double.valueOf(1.1));

        final DataRow converted = new DataRow(testHash);
        assertNotNull(converted);
        // Equal sizes plus a matching value for every expected key show that the converted row
        // holds exactly the expected entries.
        assertEquals(expected.size(), converted.size());

        for (final String s : expected.keySet()) {
            assertEquals(expected.get(s), converted.get(s));
        }
    }

}
