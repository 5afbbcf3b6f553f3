/*
 * JUnit 3 tests for Parameters, each building a fresh instance, putting raw strings and asserting
 * what the accessors return. They pin down null-dropping puts, trimming readers, the fallbacks (0,
 * null, empty list, false) for missing or unparsable input, the separation of copies, and which
 * strings getBoolean treats as false.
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

    public void testCommandTypeSet() {
        Parameters p = new Parameters();
        p.put("commandType", "save");
        // put mirrors the commandType key into the field that getCommandType reads.
        assertEquals("save", p.getCommandType());
    }

    public void testCreateFromMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", "value");
        // The map is wrapped as is, so its existing entry is visible through get.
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
        String oldValue = p.remove("host");
        assertEquals("localhost", oldValue);
        // remove returned the old value and the key is now absent, so get gives null.
        assertEquals(null, p.get("host"));
    }

    public void testTrimUnsetDoesNothing() {
        Parameters p = new Parameters();
        assertFalse(p.containsKey("test"));
        p.trim("test");
        // trim only calls put when a value exists, so it never creates the key.
        assertFalse(p.containsKey("test"));
    }

    public void testTrimNullDoesNothing() {
        Parameters p = new Parameters();
        // put ignores the null, so there is nothing for trim to touch.
        p.put("test", null);
        p.trim("test");
        assertFalse(p.containsKey("test"));
    }

    public void testTrimTrims() {
        Parameters p = new Parameters();
        p.put("test", " spaced out ");
        // put stores the value untrimmed; only trim or the typed readers strip the spaces.
        assertEquals(" spaced out ", p.get("test"));
        p.trim("test");
        assertEquals("spaced out", p.get("test"));
    }

    public void testKeySet() {
        Parameters p = new Parameters();
        p.put("host", "localhost");
        p.put("port", "9998");
        Set<String> keySet = p.keySet();
        // The keys are sorted through a TreeSet because the HashMap key order is not defined.
        SortedSet<String> keys = new TreeSet<String>(keySet);
        assertEquals("[host, port]", keys.toString());
    }

    public void testNullValue() {
        Parameters p = new Parameters();
        p.put("key", null);
        Set<String> keySet = p.keySet();
        // The null value is dropped, so no key is added at all.
        assertTrue(keySet.isEmpty());
    }

    public void testIsEmpty() {
        Parameters p = new Parameters();
        p.put("blank", "");
        p.put("host", "localhost");
        p.put("spaces", "   ");
        assertTrue(p.isEmpty("no_such_key"));
        assertTrue(p.isEmpty("blank"));
        // isEmpty trims before checking the length, so three spaces count as empty, just like a
        // missing key.
        assertTrue(p.isEmpty("spaces"));
        assertFalse(p.isEmpty("host"));
    }

    public void testCopyConstructor() {
        Parameters p1 = new Parameters();
        p1.put("key", "value");

        // copy
        Parameters p = new Parameters(p1);
        assertEquals("value", p.get("key"));

        // The copy constructor filled a separate map, so changing p1 afterwards leaves p at
        // "value".
        p1.put("key", "other_value");
        assertEquals("value", p.get("key"));
    }

    public void testPutAll() {
        Parameters p1 = new Parameters();
        p1.put("key", "value");

        // copy
        Parameters p = new Parameters();
        p.putAll(p1);
        assertEquals("value", p.get("key"));
    }

    public void testGetString() {
        Parameters p = new Parameters();
        p.put("key", "  value ");
        assertEquals("value", p.getString("key"));
        // Leading and trailing spaces go, and a missing key stays null rather than becoming "".
        assertNull(p.getString("no_such_key"));
    }

    public void testGetListOfLongs() {
        Parameters p = new Parameters();
        p.put("key", "  1, 2, 3 ");
        // The outer spaces are trimmed by getString and the ones after each comma by the per-token
        // trim. A missing key gives an empty list.
        assertEquals("[1, 2, 3]", p.getListOfLongs("key").toString());
        assertEquals("[]", p.getListOfLongs("no_such_key").toString());
    }

    public void testGetInteger() {
        Parameters p = new Parameters();
        p.put("key", "42");
        p.put("empty", "");
        p.put("spaces", "  ");

        assertEquals(42, p.getInt("key"));
        assertEquals(0, p.getInt("empty"));
        // The spaces trim to "", which Integer.valueOf rejects, so getInt falls back to 0 and
        // getInteger to null below.
        assertEquals(0, p.getInt("spaces"));
        assertEquals(0, p.getInt("no_such_key"));

        assertEquals(Integer.valueOf(42), p.getInteger("key"));
        assertNull(p.getInteger("empty"));
        assertNull(p.getInteger("spaces"));
        assertNull(p.getInteger("no_such_key"));
    }

    public void testGetLong() {
        Parameters p = new Parameters();
        p.put("key", "1234567891234");
        p.put("empty", "");
        p.put("spaces", " ");

        // 1234567891234 is beyond int range but fits in a long.
        assertEquals(1234567891234L, p.getLong("key").longValue());
        assertNull(p.getLong("empty"));
        assertNull(p.getLong("no_such_key"));
        assertNull(p.getLong("spaces"));

        // The missing key makes parsing fail, so the supplied default comes back.
        assertEquals(-47L, p.getLong("no_such_key", -47L));
    }

    public void testGetBoolean() {
        Parameters p = new Parameters();
        p.put("a", "true");
        p.put("b", "1");
        p.put("c", "false");
        p.put("d", "0");
        p.put("e", "");

        assertTrue(p.getBoolean("a"));
        // "1" is true only because it is not in the false list; getBoolean has no list of true
        // words.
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

        // These rely on trimming and on the case-insensitive "false" check. " 1" stays true,
        // "False" is false, "0 " trims to "0" and is false, and "  " trims to "" and is false.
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
        // "on" is true because only "off" is listed as false.
        assertTrue(p.getBoolean("a"));
        assertFalse(p.getBoolean("b"));
    }

}
