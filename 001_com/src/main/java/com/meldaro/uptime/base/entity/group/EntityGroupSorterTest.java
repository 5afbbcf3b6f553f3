/*
 * Tests EntityGroupSorter on null input and on names that differ in case, using bare EntityGroup
 * objects with only a name set.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class EntityGroupSorterTest extends TestCase {

    private ArrayList<EntityGroup> groups;

    @Override
    protected void setUp() throws Exception {
        groups = new ArrayList<EntityGroup>();
    }

    public void testSortNullBag() {
        Collection<EntityGroup> orderedGroups = EntityGroupSorter.sort(null);
        assertTrue(orderedGroups.isEmpty());
    }

    public void testCaseInsensitiveSorting() {
        add("ccc");
        add("ZZZ");
        add("AAA");
        // A case-sensitive sort would put ZZZ before ccc, since uppercase letters sort first;
        // ignoring case gives this order.
        assertSortedOrder("AAA", "ccc", "ZZZ");
    }

    private void assertSortedOrder(String... expectedOrder) {
        Collection<EntityGroup> orderedGroups = EntityGroupSorter.sort(groups);
        // Copied to a list because the sorted values collection has no index access.
        ArrayList<EntityGroup> sortedList = new ArrayList<EntityGroup> (orderedGroups);
        int i = 0;
        for (String string : expectedOrder) {
            assertEquals(string, sortedList.get(i++).getName());
        }
        // Checks the size too, so extra or dropped groups fail the test.
        assertEquals(expectedOrder.length, sortedList.size());
    }

    private void add(String name) {
        groups.add(createGroup(name));
    }

    private EntityGroup createGroup(String name) {
        EntityGroup entityGroup = new EntityGroup();
        entityGroup.setName(name);
        return entityGroup;
    }
}
