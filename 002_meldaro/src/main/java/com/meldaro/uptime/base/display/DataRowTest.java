/*
 * Checks that a DataRow built from a Map matches one filled by put with the same three entries,
 * comparing the size first and then each key's value.
 */
package com.meldaro.uptime.base.display;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class DataRowTest extends TestCase {

    private DataRow expected;

    @Override
    public void setUp() {
        expected = createDatarow();
    }

    private DataRow createDatarow() {
        DataRow dr = new DataRow();

        dr.put("string", "testString");
        dr.put("integer", 1);
        dr.put("double", 1.1);
        return dr;
    }

    public void testCreateFromMap() {
        Map<String, Object> testHash = new HashMap<String, Object>();

        testHash.put("string", "testString");
        testHash.put("integer", 1);
        testHash.put("double", 1.1);

        DataRow converted = new DataRow(testHash);

        assertNotNull(converted);
        assertEquals(expected.size(), converted.size());

        // Walking only the expected keys is enough once the sizes match, because an extra key in
        // the converted row would have changed its size.
        for (String s : expected.keySet()) {
            assertEquals(expected.get(s), converted.get(s));
        }
    }
}
