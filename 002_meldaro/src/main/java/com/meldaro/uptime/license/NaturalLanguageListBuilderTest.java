/*
 * Checks how NaturalLanguageListBuilder joins zero to three items, including the "0 elements"
 * fallback for an empty list.
 */
package com.meldaro.uptime.license;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class NaturalLanguageListBuilderTest extends TestCase {

    private NaturalLanguageListBuilder builder;
    private List<String> list;

    private static final String item1 = "item1";
    private static final String item2 = "item2";
    private static final String item3 = "item3";

    @Override
    protected void setUp() throws Exception {
        builder = new NaturalLanguageListBuilder();
        list = new ArrayList<String>();
    }

    public void testEmptyList() {
        // The empty-list text is the builder's fixed fallback, matching what LicenseSummaryText
        // prints when it has no types.
        assertEquals("0 elements", builder.buildList(list));
    }

    public void testOneItem() {
        list.add(item1);
        assertEquals(item1, builder.buildList(list));
    }

    public void testTwoItems() {
        list.add(item1);
        list.add(item2);
        // Two items need no comma.
        String expected = item1 + " and " + item2;
        assertEquals(expected, builder.buildList(list));
    }

    public void testThreeItems() {
        list.add(item1);
        list.add(item2);
        list.add(item3);
        // With three items only the last pair uses " and "; earlier items are separated by commas.
        String expected = item1 + ", " + item2 + " and " + item3;
        assertEquals(expected, builder.buildList(list));
    }
}
