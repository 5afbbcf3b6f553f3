/*
 * Checks OutageListSorter on three transitions whose names and sample times are ordered
 * differently: aaaaa at 1000 ms, zzzzz at 0 and CCCCC at 2000. Each test builds entities that
 * share these same transition objects and sorts by name ascending unless it changes the field. It
 * then checks either the order by identity or the number of entries returned.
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
    private StatusTransition firstTransition;

    /**
     * Each test starts from a name sort in ascending order.
     */
    protected void setUp() throws Exception {
        sorter = new OutageListSorter();
        sorter.setSortField("name");
        sorter.setSortDirection("asc");
        firstTransition = createTransition("aaaaa",new Date(1000));
        secondTransition = createTransition("zzzzz",new Date(0));
        thirdTransition = createTransition("CCCCC",new Date(2000));
    }
    
    public void testSortSingleListings() {
        List<EntityOutagesInfo> outageList = createTestOutageList();
        List<EntityOutagesInfo> sortedList = sorter.getSortedList(outageList);
        List<StatusTransition> transitions = sortedList.get(0).getTransitions();
        // aaaaa is expected ahead of CCCCC, although String.compareTo would put uppercase letters
        // first, so the name order under test is not plain ordinal order.
        assertSame(firstTransition, transitions.get(0));
        assertSame(thirdTransition, transitions.get(1));
        assertSame(secondTransition, transitions.get(2));
    }

    public void testSortSingleListingsByDate() {
        // By sample time the order is 0, 1000, 2000 ms: second, first, third.
        sorter.setSortField("sampletime");
        List<EntityOutagesInfo> outageList = createTestOutageList();
        List<EntityOutagesInfo> sortedList = sorter.getSortedList(outageList);
        List<StatusTransition> transitions = sortedList.get(0).getTransitions();
        assertSame(secondTransition, transitions.get(0));
        assertSame(firstTransition, transitions.get(1));
        assertSame(thirdTransition, transitions.get(2));
    }

    public void testSortMultipleListings() {
        List<EntityOutagesInfo> outageList = createTestOutageList();
        outageList.add(createTestOutageInfo());
        List<EntityOutagesInfo> sortedList = sorter.getSortedList(outageList);
        // Without the global field each entity stays a separate entry.
        assertEquals(2,sortedList.size());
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
        // Global merges both entities, six transitions in all, into one entry.
        List<EntityOutagesInfo> sortedList = sorter.getSortedList(outageList);       
        assertEquals(1,sortedList.size());        
    }

    private List<EntityOutagesInfo> createTestOutageList() {
        List<EntityOutagesInfo> outageList = new ArrayList<EntityOutagesInfo>();
        outageList.add(createTestOutageInfo());
        return outageList;
    }

    /**
     * Each call makes a new list, but the transitions in it are the same three objects.
     */
    private EntityOutagesInfo createTestOutageInfo() {
        EntityOutagesInfo outagesInfo = new EntityOutagesInfo();
        List<StatusTransition> transitions = createTestTransitions();
        outagesInfo.setTransitions(transitions);        
        return outagesInfo;
    }

    private List<StatusTransition> createTestTransitions() {
        List<StatusTransition> transitions = new ArrayList<StatusTransition>();
        transitions.add(firstTransition);
        transitions.add(secondTransition);
        transitions.add(thirdTransition);
        return transitions;
    }

    /**
     * Only the instance name and sample time are set, the two values these tests sort on.
     */
    private StatusTransition createTransition(String instanceName, Date date) {
        StatusTransition transition = new StatusTransition();
        transition.setInstanceName(instanceName);
        transition.setSampleTime(date);
        return transition;
    }
}
