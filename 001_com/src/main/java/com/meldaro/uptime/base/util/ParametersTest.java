/*
 * Specifies how Parameters, a map from string keys to string values, stores, copies and converts
 * its entries. Each test builds its own instance with put or a constructor, then checks one
 * accessor: the raw get, the trimmed getString, the parsed getInt, getInteger, getLong,
 * getListOfLongs and getBoolean, or the blank check of isEmpty.
 */
package com.meldaro.uptime.base.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import junit.framework.TestCase;

public class ParametersTest extends TestCase {

    public void testGetSet() {
        Parameters p = new Parameters();

        p.put("key", "value");

        assertEquals("value", p.get("key"));
    }

    public void testCreateFromMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", "value");

        Parameters p = new Parameters(map);

        assertEquals("value", p.get("key"));
    }

    public void testToMap() {
        Parameters p = new Parameters();
        p.put("port", "9998");

        Map<String, String> map = p.toMap();

        assertEquals("9998", map.get("port"));
    }

    public void testRemove() {
        Parameters p = new Parameters();

        p.put("host", "localhost");
        // remove hands back the value it took out, so the caller can still use it after the key is
        // gone.
        String oldValue = p.remove("host");

        assertEquals("localhost", oldValue);
        assertEquals(null, p.get("host"));
    }

    public void testKeySet() {
        Parameters p = new Parameters();

        p.put("host", "localhost");
        p.put("port", "9998");

        Set<String> keySet = p.keySet();

        // sort for easier comparison
        SortedSet<String> keys = new TreeSet<String>(keySet);

        assertEquals("[host, port]", keys.toString());
    }

    public void testNullValue() {
        Parameters p = new Parameters();

        // Putting a null value leaves no key behind, so keySet stays empty.
        p.put("key", null);

        Set<String> keySet = p.keySet();

        assertTrue(keySet.isEmpty());

    }

    public void testIsEmpty() {
        Parameters p = new Parameters();

        p.put("blank", "");
        p.put("host", "localhost");
        p.put("spaces", "   ");

        // A missing key, an empty value and a value of only spaces all count as empty; only real
        // text does not.
        assertTrue(p.isEmpty("no_such_key"));
        assertTrue(p.isEmpty("blank"));
        assertTrue(p.isEmpty("spaces"));
        assertFalse(p.isEmpty("host"));
    }

    public void testCopyConstructor() {
        Parameters p1 = new Parameters();
        p1.put("key", "value");

        Parameters p = new Parameters(p1);

        assertEquals("value", p.get("key"));

        // changing p1 does not affect p
        p1.put("key", "other_value");
        assertEquals("value", p.get("key"));
    }

    public void testPutAll() {
        Parameters p1 = new Parameters();
        p1.put("key", "value");

        Parameters p = new Parameters();

        p.putAll(p1);

        assertEquals("value", p.get("key"));
    }

    public void testGetString() {
        Parameters p = new Parameters();

        // getString trims surrounding spaces and returns null for a missing key.
        p.put("key", "  value ");

        assertEquals("value", p.getString("key"));
        assertNull(p.getString("no_such_key"));
    }

    public void testGetListOfLongs() {
        Parameters p = new Parameters();

        // The text is split on commas with each piece trimmed, and a missing key gives an empty
        // list rather than null.
        p.put("key", "  1, 2, 3 ");

        assertEquals("[1, 2, 3]", p.getListOfLongs("key").toString());
        assertEquals("[]", p.getListOfLongs("no_such_key").toString());
    }

    public void testGetInteger() {
        Parameters p = new Parameters();

        p.put("key", "42");
        p.put("empty", "");
        p.put("spaces", "  ");

        // The primitive getInt falls back to 0 for empty, blank and missing values, while
        // getInteger returns null for the same three.
        assertEquals(42, p.getInt("key"));

        assertEquals(0, p.getInt("empty"));
        assertEquals(0, p.getInt("spaces"));
        assertEquals(0, p.getInt("no_such_key"));

        assertEquals(new Integer(42), p.getInteger("key"));
        assertNull(p.getInteger("empty"));
        assertNull(p.getInteger("spaces"));
        assertNull(p.getInteger("no_such_key"));
    }

    public void testGetLong() {
        Parameters p = new Parameters();

        p.put("key", "1234567891234");
        p.put("empty", "");
        p.put("spaces", " ");

        // A value beyond int range, 1234567891234, must still parse as a long.
        assertEquals(1234567891234L, p.getLong("key").longValue());
        assertNull(p.getLong("empty"));
        assertNull(p.getLong("no_such_key"));
        assertNull(p.getLong("spaces"));

        // The two-argument getLong returns the given default, here -47, when the key is missing.
        assertEquals(-47L, p.getLong("no_such_key", -47L));
    }

    public void testGetBoolean() {
        Parameters p = new Parameters();

        p.put("a", "true");
        p.put("b", "1");
        p.put("c", "false");
        p.put("d", "0");
        p.put("e", "");

        // "true" and "1" read as true, while "false", "0", an empty value and a missing key read
        // as false.
        assertTrue(p.getBoolean("a"));
        assertTrue(p.getBoolean("b"));
        assertFalse(p.getBoolean("c"));
        assertFalse(p.getBoolean("d"));
        assertFalse(p.getBoolean("e"));
        assertFalse(p.getBoolean("no_such_key"));
    }

    public void testGetBooleanMore() {
        Parameters p = new Parameters();

        p.put("a", "TRUE");
        p.put("b", " 1");
        p.put("c", "False");
        p.put("d", "0 ");
        p.put("e", "  ");

        // Case is ignored and surrounding spaces are trimmed before the value is judged, and a
        // blank value still reads as false.
        assertTrue(p.getBoolean("a"));
        assertTrue(p.getBoolean("b"));
        assertFalse(p.getBoolean("c"));
        assertFalse(p.getBoolean("d"));
        assertFalse(p.getBoolean("e"));
    }

    public void testGetBooleanOnOff() {
        Parameters p = new Parameters();

        p.put("a", "on");
        p.put("b", "off");

        // "on" and "off" are accepted as true and false as well.
        assertTrue(p.getBoolean("a"));
        assertFalse(p.getBoolean("b"));
    }

}
