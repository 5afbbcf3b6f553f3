/*
 * JUnit 3 tests for RecursiveElementCounter. They cover the early returns on empty input, a single
 * group, and small trees whose sums, closure sizes and deletable flags are worked out by hand in
 * the assertions. setUp builds a fresh counter before each test, because deletableMap keeps
 * entries between calls.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class RecursiveElementCounterTest extends TestCase {
	private RecursiveElementCounter calc;
	
	@Override
	protected void setUp() throws Exception {
		// A new instance per test keeps the deletable flags of one test out of the next.
		calc = new RecursiveElementCounter();
	}

	public void testEmpty() {
		calc.setEntityGroupParentMap(new HashMap<Long, Long>());
		calc.setEntityGroupSizeMap(new HashMap<Long, GroupCountItem>());
		Map<Long, GroupCountItem> result = calc.calculate();
		assertTrue(result.isEmpty());
    assertTrue(calc.getDeletableMap().isEmpty());
	}

	/**
	 * A group exists, but the parent map is empty, so calculate returns early and sets no flags.
	 */
	public void testEmptyGraph() {
		calc.setEntityGroupParentMap(new HashMap<Long, Long>());
		calc.setEntityGroupSizeMap(nonEmptyMap());
		Map<Long, GroupCountItem> result = calc.calculate();
		assertTrue(result.isEmpty());
    assertTrue(calc.getDeletableMap().isEmpty());
	}
	
	/**
	 * The mirror case: parents are present but no counts, which again takes the early return.
	 */
	public void testEmptyCounts() {
		calc.setEntityGroupParentMap(nonEmptyLongMap());
		calc.setEntityGroupSizeMap(new HashMap<Long, GroupCountItem>());
		Map<Long, GroupCountItem> result = calc.calculate();
		assertTrue(result.isEmpty());
    assertTrue(calc.getDeletableMap().isEmpty());
	}
	
	public void testSingleGroupCase() {
		Long entityGroupId = 1L;
		HashMap<Long, Long> graph = new HashMap<Long, Long>();
		// The parent map maps a null key to group 1, so group 1 has no parent entry of its own and
		// its closure is just {1}.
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
      assertEquals(Integer.valueOf(1), result.get(entityGroupId).getAllSize());
      assertEquals(new Integer(1), result.get(entityGroupId).getVisibleSize());
		}
	}

	public void testParentChildCase() {
		Long group1 = 1L;
		Long group2 = 2L;
		Long group3 = 3L;
		HashMap<Long, Long> graph = new HashMap<Long, Long>();
		graph.put(group1, null);
		graph.put(group2, group1);
		graph.put(group3, group1);
		calc.setEntityGroupParentMap(graph);
		
		HashMap<Long, GroupCountItem> counts = new HashMap<Long, GroupCountItem>();
		// Closure of 1 is {1, 2, 3}, so its sum is 0 + 2 + 0 = 2. Group 3 holds 0 and has no
		// children, so it alone is deletable. Group 1 holds nothing itself but is kept because its
		// subtree holds 2.
		counts.put(group1, new GroupCountItem(0, 0));
		counts.put(group2, new GroupCountItem(2, 2));
		counts.put(group3, new GroupCountItem(0, 0));
		calc.setEntityGroupSizeMap(counts);

		Map<Long, GroupCountItem> result = calc.calculate();
		
		assertEquals(3, result.size());
    assertEquals(Integer.valueOf(2), result.get(group1).getAllSize());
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
	
	public void testCountingDescendantSizeSimple() {
		Long group1 = 1L;
		Long group2 = 2L;
		Long group3 = 3L;

		HashMap<Long, Long> graph = new HashMap<Long, Long>();
		graph.put(group1, null);
		graph.put(group2, group1);
		graph.put(group3, group2);
		calc.setEntityGroupParentMap(graph);
		
		HashMap<Long, GroupCountItem> counts = new HashMap<Long, GroupCountItem>();
		// Null counts are enough here because calculateClosure reads only the keys of the count
		// map.
		counts.put(group1, null);
		counts.put(group2, null);
		counts.put(group3, null);
		calc.setEntityGroupSizeMap(counts);

		final Map<Long, List<Long>> closure = calc.calculateClosure();
		
		assertEquals(3, closure.size());
		
		// For the chain 1 <- 2 <- 3, the closures are {1, 2, 3}, {2, 3} and {3}.
		assertEquals(3, closure.get(group1).size());
		assertEquals(2, closure.get(group2).size());
		assertEquals(1, closure.get(group3).size());
	}
	
	public void testCountingDescendantSizeComplex() {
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

		final Map<Long, List<Long>> closure = calc.calculateClosure();
		
		assertEquals(5, closure.size());
		
		// Group 1 reaches all five groups. Group 4 holds itself and 5. Groups 2, 3 and 5 are
		// leaves holding only themselves.
		assertEquals(5, closure.get(group1).size());
		assertEquals(1, closure.get(group2).size());
		assertEquals(1, closure.get(group3).size());
		assertEquals(2, closure.get(group4).size());
		assertEquals(1, closure.get(group5).size());
	}
	
	public void testCalcSimple() {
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
		counts.put(group3, new GroupCountItem(5, 5));
		calc.setEntityGroupSizeMap(counts);

		final Map<Long, GroupCountItem> result = calc.calculate();
		
		assertEquals(3, result.size());
    // Group 1 sums 2 + 10 + 5 = 17, group 2 sums 10 + 5 = 15, and group 3 keeps its own 5.
    assertEquals(Integer.valueOf(17), result.get(group1).getAllSize());
    assertEquals(new Integer(17), result.get(group1).getVisibleSize());
    assertEquals(new Integer(15), result.get(group2).getAllSize());
    assertEquals(new Integer(15), result.get(group2).getVisibleSize());
    assertEquals(new Integer(5), result.get(group3).getAllSize());
    assertEquals(new Integer(5), result.get(group3).getVisibleSize());
	}	
	
	public void testCalcComplex() {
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

		final Map<Long, GroupCountItem> result = calc.calculate();
		
		assertEquals(5, result.size());

    // Group 1 totals 2 + 6 + 3 + 4 + 10 = 25 and its visible count is five ones, giving 5. Group 4
    // totals 4 + 10 = 14 with a visible count of 2.
    assertEquals(Integer.valueOf(25), result.get(group1).getAllSize());
    assertEquals(new Integer(5), result.get(group1).getVisibleSize());
    assertEquals(new Integer(6), result.get(group2).getAllSize());
    assertEquals(new Integer(1), result.get(group2).getVisibleSize());
    assertEquals(new Integer(3), result.get(group3).getAllSize());
    assertEquals(new Integer(1), result.get(group3).getVisibleSize());
    assertEquals(new Integer(14), result.get(group4).getAllSize());
    assertEquals(new Integer(2), result.get(group4).getVisibleSize());
    assertEquals(new Integer(10), result.get(group5).getAllSize());
    assertEquals(new Integer(1), result.get(group5).getVisibleSize());
    
    final Map<Long, Boolean> deleteMap = calc.getDeletableMap();
    final Collection<Boolean> entityIdList = deleteMap.values();

    // Every group has a nonzero total, so none of them is marked deletable.
    for (Boolean shouldDelete : entityIdList) {
      assertFalse(shouldDelete);
    }
	}
	
	/**
	 * One entry is enough to make this map non-empty, so the other, empty map alone triggers the
	 * early return.
	 */
	private Map<Long, GroupCountItem> nonEmptyMap() {
		Map<Long, GroupCountItem> x = new HashMap<Long, GroupCountItem>();
		x.put(1L, new GroupCountItem(1, 1));
		return x;
	}
	
	private Map<Long, Long> nonEmptyLongMap() {
		Map<Long, Long> x = new HashMap<Long, Long>();
		x.put(1L, 1L);
		return x;
	}
}
