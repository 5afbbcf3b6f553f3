/*
 * Exercises the three public map converters of Esx3ConfigurationDataRetriever directly, so no
 * communicator or session is needed. A single map holds string values under int, long and string
 * keys: a word, a digit string, a letters-and-digits mix, and null. Each converter is then checked
 * against each kind.
 */
package com.meldaro.uptime.erdc.esx3;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class Esx3ConfigurationDataRetrieverTest extends TestCase {
    private Esx3ConfigurationDataRetriever ret;

    @Override
    protected void setUp() throws Exception {
        ret = new Esx3ConfigurationDataRetriever();
    }

    public void testConversions() {
        Map<String, Object> testMap = getTestMap();

        assertEquals("one", ret.asString(testMap, "string1"));
        assertEquals("2", ret.asString(testMap, "string2"));
        assertEquals("1b1b1b", ret.asString(testMap, "string3"));
        assertEquals(null, ret.asString(testMap, "string4"));

        // Non-numeric text and null values both come back as null rather than throwing.
        assertEquals(null, ret.asInteger(testMap, "int1"));
        assertEquals(new Integer(2), ret.asInteger(testMap, "int2"));
        assertEquals(null, ret.asInteger(testMap, "int3"));
        assertEquals(null, ret.asInteger(testMap, "int4"));

        assertEquals(null, ret.asLong(testMap, "long1"));
        assertEquals(new Integer(2), ret.asInteger(testMap, "long2"));
        assertEquals(null, ret.asLong(testMap, "long3"));
        assertEquals(null, ret.asLong(testMap, "long4"));
    }

    /**
     * HashMap accepts null values, so the "4" keys are present but map.get returns null for them,
     * the same as for an absent key.
     */
    private Map<String, Object> getTestMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("int1", "one");
        map.put("int2", "2");
        map.put("int3", "1b1b1b");
        map.put("int4", null);
        map.put("long1", "one");
        map.put("long2", "2");
        map.put("long3", "1b1b1b");
        map.put("long4", null);
        map.put("string1", "one");
        map.put("string2", "2");
        map.put("string3", "1b1b1b");
        map.put("string4", null);
        return map;
    }
}
