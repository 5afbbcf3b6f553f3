/*
 * Exercises OutageListSorter on hand-built entries. It covers ordering entities by display name
 * with null names first, ordering transitions by name or by sample time, and keeping entries
 * separate or merging them for a global sort. setUp makes a sorter set to name, ascending, plus
 * three transitions and three named entities. Each test picks the sort field it needs before
 * calling getSortedList.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class OutageListSorterTest extends TestCase {
    private OutageListSorter sorter;
    private StatusTransition thirdTransition;
    private StatusTransition secondTransition;
    /**
     * The three transitions are shared by every entry a test builds, so each entry holds the same
     * objects in its own list.
     */
    private StatusTransition firstTransition;
    private EntityOutagesInfo firstEntityOutage;
    private EntityOutagesInfo secondEntityOutage;
    private EntityOutagesInfo thirdEntityOutage;

    protected void setUp() throws Exception {
        sorter = new OutageListSorter();
        sorter.setSortField("name");
        sorter.setSortDirection("asc");

        // Names and times are chosen so the two orders differ. By name, ignoring case, the order
        // is aaaaa, CCCCC, zzzzz. By time, it is zzzzz at 0 ms, aaaaa at 1000 and CCCCC at 2000.
        firstTransition = createTransition("aaaaa", new Date(1000));
        secondTransition = createTransition("zzzzz", new Date(0));
        thirdTransition = createTransition("CCCCC", new Date(2000));

        // Display names are added in reverse of the case-insensitive order and with mixed case.
        // The test fails if the entities are left unsorted or compared with case.
        firstEntityOutage = createTestOutageInfoWithDisplayName("ZZZZZZ");
        secondEntityOutage = createTestOutageInfoWithDisplayName("cccc (ghghgh)");
        thirdEntityOutage = createTestOutageInfoWithDisplayName("aaaaa");
    }

    public void testSortingEntitiesByDisplayName() {
        List<EntityOutagesInfo> entitiesWithOutages = createUnsortedTestEntitiesWithOutages();
        List<EntityOutagesInfo> sortedEntitiesWithOutages = sorter.getSortedList(entitiesWithOutages);

        // The expected order is aaaaa, cccc (ghghgh), ZZZZZZ.
        assertSameEntity(thirdEntityOutage, sortedEntitiesWithOutages.get(0));
        assertSameEntity(secondEntityOutage, sortedEntitiesWithOutages.get(1));
        assertSameEntity(firstEntityOutage, sortedEntitiesWithOutages.get(2));
    }

    private void assertSameEntity(EntityOutagesInfo entityOutageExpected, EntityOutagesInfo entityOutageReceived) {
        String displayNameExpected = entityOutageExpected.getEntityDisplayName();
        String displayNameReceived = entityOutageReceived.getEntityDisplayName();
        // Compares with equals rather than identity, because getSortedList returns new
        // EntityOutagesInfo objects.
        assertTrue(displayNameExpected.equals(displayNameReceived));
    }

    private List<EntityOutagesInfo> createUnsortedTestEntitiesWithOutages() {
        List<EntityOutagesInfo> outagesList = new ArrayList<EntityOutagesInfo>();
        outagesList.add(firstEntityOutage);
        outagesList.add(secondEntityOutage);
        outagesList.add(thirdEntityOutage);
        return outagesList;
    }

    private EntityOutagesInfo createTestOutageInfoWithDisplayName(String displayName) {
        EntityOutagesInfo outagesInfo = new EntityOutagesInfo();
        outagesInfo.setEntityDisplayName(displayName);
        List<StatusTransition> transitions = createTestTransitions();
        outagesInfo.setTransitions(transitions);
        return outagesInfo;
    }

    public void testSortSingleListings() {
        List<EntityOutagesInfo> outageList = createTestOutageList();
        List<EntityOutagesInfo> sortedList = sorter.getSortedList(outageList);
        List<StatusTransition> transitions = sortedList.get(0).getTransitions();
        // Sorted by name ascending, the order is aaaaa, then CCCCC, then zzzzz. Case is ignored,
        // and the input order first, second, third changes.
        assertSame(firstTransition, transitions.get(0));
        assertSame(thirdTransition, transitions.get(1));
        assertSame(secondTransition, transitions.get(2));
    }

    public void testSortSingleListingsByDate() {
        sorter.setSortField("sampletime");
        List<EntityOutagesInfo> outageList = createTestOutageList();
        List<EntityOutagesInfo> sortedList = sorter.getSortedList(outageList);
        List<StatusTransition> transitions = sortedList.get(0).getTransitions();
        // Sorted by sample time ascending, the order is second at 0 ms, first at 1000, then third
        // at 2000.
        assertSame(secondTransition, transitions.get(0));
        assertSame(firstTransition, transitions.get(1));
        assertSame(thirdTransition, transitions.get(2));
    }

    public void testSortMultipleListings() {
        List<EntityOutagesInfo> outageList = createTestOutageList();
        outageList.add(createTestOutageInfo());
        List<EntityOutagesInfo> sortedList = sorter.getSortedList(outageList);
        // Without a global sort, each input entry stays its own entry.
        assertEquals(2, sortedList.size());
    }

    public void testIsGlobal() {
        assertFalse(sorter.isGlobalSort("name"));
        assertFalse(sorter.isGlobalSort("sampletime"));
        assertTrue(sorter.isGlobalSort("global"));
    }

    public void testGlobalSortMultipleListings() {
        List<EntityOutagesInfo> outageList = createTestOutageList();
        outageList.add(createTestOutageInfo());
        sorter.setSortField("global");
        List<EntityOutagesInfo> sortedList = sorter.getSortedList(outageList);
        // A global sort merges both entries, six transitions in all, into one.
        assertEquals(1, sortedList.size());
    }

    public void testSortEntitiesWithoutDisplayName() {
        List<EntityOutagesInfo> outageList = createUnsortedTestEntitiesWithOutages();
        outageList.add(createTestOutageInfoWithDisplayName(null));
        List<EntityOutagesInfo> sortedList = sorter.getSortedList(outageList);
        assertEquals(4, sortedList.size());
        // The entry with no display name sorts ahead of the three named ones.
        assertNull(sortedList.get(0).getEntityDisplayName());
    }


    private List<EntityOutagesInfo> createTestOutageList() {
        List<EntityOutagesInfo> outageList = new ArrayList<EntityOutagesInfo>();
        outageList.add(createTestOutageInfo());
        return outageList;
    }

    /**
     * Leaves the display name unset, since the multiple-listing and global tests need only
     * transitions.
     */
    private EntityOutagesInfo createTestOutageInfo() {
        EntityOutagesInfo outagesInfo = new EntityOutagesInfo();
        List<StatusTransition> transitions = createTestTransitions();
        outagesInfo.setTransitions(transitions);
        return outagesInfo;
    }

    /**
     * Returns a new list on each call, so sorting one entry's transitions in place leaves the
     * order of other entries' lists unchanged, though the objects are shared.
     */
    private List<StatusTransition> createTestTransitions() {
        List<StatusTransition> transitions = new ArrayList<StatusTransition>();
        transitions.add(firstTransition);
        transitions.add(secondTransition);
        transitions.add(thirdTransition);
        return transitions;
    }

    private StatusTransition createTransition(String instanceName, Date date) {
        StatusTransition transition = new StatusTransition();
        transition.setInstanceName(instanceName);
        transition.setSampleTime(date);
        return transition;
    }

}
