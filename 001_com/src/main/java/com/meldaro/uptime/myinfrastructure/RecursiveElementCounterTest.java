/*
 * JUnit 3 tests for RecursiveElementCounter, which is fed a child-to-parent group map and a
 * per-group count map through setters and then asked for calculate() or calculateClosure().
 * calculate() results are checked as roll-ups where each group's all and visible sizes include
 * those of every group below it. getDeletableMap() is checked after calculate() and flags only
 * groups whose rolled-up size is zero. calculateClosure() is checked to list, for each group, the
 * group itself plus all its descendants.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class RecursiveElementCounterTest extends TestCase
{
    /**
     * Rebuilt in setUp before each test, so the deletable map filled by one calculate() call
     * cannot carry into another test.
     */
    private RecursiveElementCounter calc;

    @Override
    protected void setUp() throws Exception
    {
        calc = new RecursiveElementCounter();
    }

    /**
     * Both inputs empty: calculate() must return an empty map and leave the deletable map empty.
     */
    public void testEmpty()
    {
        calc.setEntityGroupParentMap(new HashMap<Long, Long>());
        calc.setEntityGroupSizeMap(new HashMap<Long, GroupCountItem>());

        Map<Long, GroupCountItem> result = calc.calculate();
        assertTrue(result.isEmpty());
        assertTrue(calc.getDeletableMap().isEmpty());
    }

    /**
     * Counts exist for group 1 but the parent map has no entries, and the result is still empty.
     */
    public void testEmptyGraph()
    {
        calc.setEntityGroupParentMap(new HashMap<Long, Long>());
        calc.setEntityGroupSizeMap(nonEmptyMap());

        Map<Long, GroupCountItem> result = calc.calculate();
        assertTrue(result.isEmpty());
        assertTrue(calc.getDeletableMap().isEmpty());
    }

    /**
     * A parent entry exists but the count map is empty, so nothing is produced and nothing is
     * flagged deletable.
     */
    public void testEmptyCounts()
    {
        calc.setEntityGroupParentMap(nonEmptyLongMap());
        calc.setEntityGroupSizeMap(new HashMap<Long, GroupCountItem>());

        Map<Long, GroupCountItem> result = calc.calculate();
        assertTrue(result.isEmpty());
        assertTrue(calc.getDeletableMap().isEmpty());
    }

    /**
     * The graph's only entry is keyed by null and maps to group 1; that group's own counts (1, 1)
     * come back unchanged as its totals.
     */
    public void testSingleGroupCase()
    {
        Long entityGroupId = 1L;

        HashMap<Long, Long> graph = new HashMap<Long, Long>();
        graph.put(null, entityGroupId);
        calc.setEntityGroupParentMap(graph);

        HashMap<Long, GroupCountItem> counts = new HashMap<Long, GroupCountItem>();
        counts.put(entityGroupId, new GroupCountItem(1, 1));
        calc.setEntityGroupSizeMap(counts);

        Map<Long, GroupCountItem> result = calc.calculate();
        assertEquals(1, result.size());

        Set<Long> first = result.keySet();
        for (Long groupId : first) {
            assertEquals(entityGroupId, groupId);
            assertEquals(new Integer(1), result.get(entityGroupId).getAllSize());
            assertEquals(new Integer(1), result.get(entityGroupId).getVisibleSize());
        }
    }

    /**
     * Group 1 is the root with children 2 and 3. Group 1 rolls up 0 + 2 + 0 = 2. Group 3 holds
     * nothing and has no children, so it is the only one marked deletable; group 1 is kept because
     * its total includes group 2's two elements.
     */
    public void testParentChildCase()
    {
        Long group1 = 1L;
        Long group2 = 2L;
        Long group3 = 3L;

        HashMap<Long, Long> graph = new HashMap<Long, Long>();
        graph.put(group1, null);
        graph.put(group2, group1);
        graph.put(group3, group1);
        calc.setEntityGroupParentMap(graph);

        // first = group id, counts = [ allsize, visible ]
        HashMap<Long, GroupCountItem> counts = new HashMap<Long, GroupCountItem>();
        counts.put(group1, new GroupCountItem(0, 0));
        counts.put(group2, new GroupCountItem(2, 2));
        counts.put(group3, new GroupCountItem(0, 0));
        calc.setEntityGroupSizeMap(counts);

        Map<Long, GroupCountItem> result = calc.calculate();
        assertEquals(3, result.size());

        assertEquals(new Integer(2), result.get(group1).getAllSize());
        assertEquals(new Integer(2), result.get(group1).getVisibleSize());
        assertEquals(new Integer(2), result.get(group2).getAllSize());
        assertEquals(new Integer(2), result.get(group1).getVisibleSize());
        assertEquals(new Integer(0), result.get(group3).getAllSize());
        assertEquals(new Integer(0), result.get(group3).getVisibleSize());

        Map<Long, Boolean> delete = calc.getDeletableMap();
        assertEquals(false, delete.get(group1).booleanValue());
        assertEquals(false, delete.get(group2).booleanValue());
        assertEquals(true, delete.get(group3).booleanValue());
    }

    /**
     * Chain 3 → 2 → 1. Closure lists include the group itself, so group 1 has {1, 2, 3}, group 2
     * has {2, 3} and group 3 only {3}. The count values are null because the closure is checked
     * only against the keys.
     */
    public void testTransitiveClosureSimple()
    {
        Long group1 = 1L;
        Long group2 = 2L;
        Long group3 = 3L;

        HashMap<Long, Long> graph = new HashMap<Long, Long>();
        graph.put(group1, null);
        graph.put(group2, group1);
        graph.put(group3, group2);

        calc.setEntityGroupParentMap(graph);

        HashMap<Long, GroupCountItem> counts = new HashMap<Long, GroupCountItem>();
        counts.put(group1, null);
        counts.put(group2, null);
        counts.put(group3, null);

        calc.setEntityGroupSizeMap(counts);

        Map<Long, List<Long>> closure = calc.calculateClosure();
        assertEquals(3, closure.size());

        assertEquals(3, closure.get(group1).size());
        assertEquals(2, closure.get(group2).size());
        assertEquals(1, closure.get(group3).size());
    }

    /**
     * Root 1 with children 2, 3 and 4, and 5 under 4: group 1's closure covers all five, group 4's
     * covers 4 and 5, and each leaf covers only itself.
     */
    public void testTransitiveClosureComplex()
    {
        Long group1 = 1L;
        Long group2 = 2L;
        Long group3 = 3L;
        Long group4 = 4L;
        Long group5 = 5L;

        HashMap<Long, Long> graph = new HashMap<Long, Long>();
        graph.put(group1, null);
        graph.put(group2, group1);
        graph.put(group3, group1);
        graph.put(group4, group1);
        graph.put(group5, group4);

        calc.setEntityGroupParentMap(graph);

        HashMap<Long, GroupCountItem> counts = new HashMap<Long, GroupCountItem>();
        counts.put(group1, null);
        counts.put(group2, null);
        counts.put(group3, null);
        counts.put(group4, null);
        counts.put(group5, null);

        calc.setEntityGroupSizeMap(counts);

        Map<Long, List<Long>> closure = calc.calculateClosure();
        assertEquals(5, closure.size());

        assertEquals(5, closure.get(group1).size());
        assertEquals(1, closure.get(group2).size());
        assertEquals(1, closure.get(group3).size());
        assertEquals(2, closure.get(group4).size());
        assertEquals(1, closure.get(group5).size());
    }

    /**
     * Sums along the chain 3 → 2 → 1: group 3 stays 5, group 2 is 10 + 5 = 15, group 1 is 2 + 10 +
     * 5 = 17, the same for visible sizes.
     */
    public void testCalcSimple()
    {
        Long group1 = 1L;
        Long group2 = 2L;
        Long group3 = 3L;

        HashMap<Long, Long> graph = new HashMap<Long, Long>();
        graph.put(group1, null);
        graph.put(group2, group1);
        graph.put(group3, group2);
        calc.setEntityGroupParentMap(graph);

        HashMap<Long, GroupCountItem> counts = new HashMap<Long, GroupCountItem>();
        counts.put(group1, new GroupCountItem(2, 2));
        counts.put(group2, new GroupCountItem(10, 10));
        counts.put(group3, new GroupCountItem(5,5));
        calc.setEntityGroupSizeMap(counts);

        Map<Long, GroupCountItem> result = calc.calculate();
        assertEquals(3, result.size());

        assertEquals(new Integer(17), result.get(group1).getAllSize());
        assertEquals(new Integer(17), result.get(group1).getVisibleSize());
        assertEquals(new Integer(15), result.get(group2).getAllSize());
        assertEquals(new Integer(15), result.get(group2).getVisibleSize());
        assertEquals(new Integer(5), result.get(group3).getAllSize());
        assertEquals(new Integer(5), result.get(group3).getVisibleSize());
    }

    /**
     * All and visible sizes roll up independently: group 1 all = 2 + 6 + 3 + 4 + 10 = 25 and
     * visible = 5 (one per group); group 4 all = 4 + 10 = 14 and visible = 2. Every group has a
     * non-zero total, so none is deletable.
     */
    public void testCalcComplex()
    {
        Long group1 = 1L;
        Long group2 = 2L;
        Long group3 = 3L;
        Long group4 = 4L;
        Long group5 = 5L;

        HashMap<Long, Long> graph = new HashMap<Long, Long>();
        graph.put(group1, null);
        graph.put(group2, group1);
        graph.put(group3, group1);
        graph.put(group4, group1);
        graph.put(group5, group4);
        calc.setEntityGroupParentMap(graph);

        HashMap<Long, GroupCountItem> counts = new HashMap<Long, GroupCountItem>();
        counts.put(group1, new GroupCountItem(2, 1));
        counts.put(group2, new GroupCountItem(6, 1));
        counts.put(group3, new GroupCountItem(3, 1));
        counts.put(group4, new GroupCountItem(4, 1));
        counts.put(group5, new GroupCountItem(10, 1));
        calc.setEntityGroupSizeMap(counts);

        Map<Long, GroupCountItem> result = calc.calculate();
        assertEquals(5, result.size());

        assertEquals(new Integer(25), result.get(group1).getAllSize());
        assertEquals(new Integer(5), result.get(group1).getVisibleSize());
        assertEquals(new Integer(6), result.get(group2).getAllSize());
        assertEquals(new Integer(1), result.get(group2).getVisibleSize());
        assertEquals(new Integer(3), result.get(group3).getAllSize());
        assertEquals(new Integer(1), result.get(group3).getVisibleSize());
        assertEquals(new Integer(14), result.get(group4).getAllSize());
        assertEquals(new Integer(2), result.get(group4).getVisibleSize());
        assertEquals(new Integer(10), result.get(group5).getAllSize());
        assertEquals(new Integer(1), result.get(group5).getVisibleSize());

        Map<Long, Boolean> deleteMap = calc.getDeletableMap();
        Set<Long> entityIdList = deleteMap.keySet();
        for (Long entityId : entityIdList) {
            assertFalse(deleteMap.get(entityId).booleanValue());
        }
    }

    /**
     * One count entry for group 1, used where only the parent map should be empty.
     */
    private Map<Long, GroupCountItem> nonEmptyMap()
    {
        Map<Long, GroupCountItem> x = new HashMap<Long, GroupCountItem>();
        x.put(1L, new GroupCountItem(1, 1));
        return x;
    }

    /**
     * Maps group 1 to itself as parent, used where only the count map should be empty.
     */
    private Map<Long, Long> nonEmptyLongMap()
    {
        Map<Long, Long> x = new HashMap<Long, Long>();
        x.put(1L, 1L);
        return x;
    }
}
