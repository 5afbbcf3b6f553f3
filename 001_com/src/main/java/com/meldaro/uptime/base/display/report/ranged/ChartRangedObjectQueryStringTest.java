/*
 * Checks both directions of ChartRangedObjectQueryString against a shared list that the tests
 * change after setVariables. The generate test shows spaces becoming +, ampersands and slashes
 * becoming %26 and %2F, and variables joined by an unencoded pipe. The parse test feeds already
 * decoded text containing ampersands and spaces, plus a third entry whose trailing slash leaves
 * its description blank.
 */
package com.meldaro.uptime.base.display.report.ranged;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ChartRangedObjectQueryStringTest extends TestCase {

    private ChartRangedObjectQueryString qs;
    private List<RangedObjectQueryStringVariable> variables;

    @Override
    protected void setUp() throws Exception {
        qs = new ChartRangedObjectQueryString();

        variables = new ArrayList<RangedObjectQueryStringVariable>();
        // The list is held by reference, so the adds below change what generate outputs without
        // another setVariables call.
        qs.setVariables(variables);
    }

    public void testGetRangedObjectQueryString() {
        // An empty list still yields the parameter name with nothing after it.
        assertEquals("rangedObjects=", qs.generate());

        variables.add(RangedObjectQueryStringVariable.from(1L, 100L, "Instance 1", "asdf", "xyz", "desc1"));
        // Ids stay plain, the space in "Instance 1" becomes + and each separator slash is %2F.
        assertEquals("rangedObjects=1%2F100%2FInstance+1%2Fasdf%2Fxyz%2Fdesc1", qs.generate());

        variables.add(RangedObjectQueryStringVariable.from(2L, 200L, "Instance 2", "a&b&c", "1&2&3", "desc2 & stuff"));
        assertEquals("rangedObjects=1%2F100%2FInstance+1%2Fasdf%2Fxyz%2Fdesc1|2%2F200%2FInstance+2%2Fa%26b%26c%2F1%262%263%2Fdesc2+%26+stuff",
                     qs.generate());
    }

    public void testParseRangedObjectQueryString() {

        // Ampersands and spaces come through parse unchanged, since it splits only on pipes and
        // slashes.
        String rangedObjects = "1/100/Instance 1/asdf/xyz/desc1|2/200/Instance 2/a&b&c/1&2&3/desc2 & stuff|3/300/Instance 3/typeWithBlankDesc/name3/";
        List<RangedObjectQueryStringVariable> vars = qs.parse(rangedObjects);

        assertEquals(3, vars.size());

        assertEquals(Long.valueOf(1), vars.get(0).getInstanceId());
        assertEquals(Long.valueOf(100), vars.get(0).getHostId());
        assertEquals("Instance 1", vars.get(0).getInstanceName());
        assertEquals("asdf", vars.get(0).getObjectType());
        assertEquals("xyz", vars.get(0).getObjectValueName());
        assertEquals("desc1", vars.get(0).getDescription());

        assertEquals(Long.valueOf(2), vars.get(1).getInstanceId());
        assertEquals(Long.valueOf(200), vars.get(1).getHostId());
        assertEquals("Instance 2", vars.get(1).getInstanceName());
        assertEquals("a&b&c", vars.get(1).getObjectType());
        assertEquals("1&2&3", vars.get(1).getObjectValueName());
        assertEquals("desc2 & stuff", vars.get(1).getDescription());

        assertEquals(Long.valueOf(3), vars.get(2).getInstanceId());
        assertEquals(Long.valueOf(300), vars.get(2).getHostId());
        assertEquals("Instance 3", vars.get(2).getInstanceName());
        assertEquals("typeWithBlankDesc", vars.get(2).getObjectType());
        assertEquals("name3", vars.get(2).getObjectValueName());
        // The trailing slash produced no sixth field, so the description defaults to empty.
        assertEquals("", vars.get(2).getDescription());
    }
}
