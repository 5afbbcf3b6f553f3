/*
 * Tests buildList on lists of zero to three items, using a fresh builder and list for each test,
 * and checks the empty-list text and the joining with commas and "and".
 */
package com.meldaro.uptime.license;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class NaturalLanguageListBuilderTest
        extends TestCase {

    private NaturalLanguageListBuilder builder;
    private List<String> list;
    private String item1 = "item1";
    private String item2 = "item2";
    private String item3 = "item3";

    @Override
    protected void setUp()
            throws Exception {
        this.builder = new NaturalLanguageListBuilder();
        this.list = new ArrayList<String>();
    }

    /**
     * The empty-list text is set first because the builder's field is otherwise unset.
     */
    public void testEmptyList() {
        String empty = "empty";
        this.builder.setEmptyListOutput(empty);
        assertEquals(empty, this.builder.buildList(this.list));
    }

    public void testOneItem() {
        this.list.add(this.item1);
        assertEquals(this.item1, this.builder.buildList(this.list));
    }
    /**
     * Two items are joined by " and " with no comma.
     */
    public void testTwoItems() {
        this.list.add(this.item1);
        this.list.add(this.item2);
        String expected = (this.item1 + " and " + this.item2);
        assertEquals(expected, this.builder.buildList(this.list));
    }
    /**
     * Only the last pair gets " and "; earlier items use ", " with no comma before "and".
     */
    public void testThreeItems() {
        this.list.add(this.item1);
        this.list.add(this.item2);
        this.list.add(this.item3);
        String expected = (this.item1 + ", " + this.item2 + " and " + this.item3);
        assertEquals(expected, this.builder.buildList(this.list));
    }
}
