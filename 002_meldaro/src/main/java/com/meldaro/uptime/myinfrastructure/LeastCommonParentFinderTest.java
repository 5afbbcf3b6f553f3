/*
 * Tests LeastCommonParentFinder by giving it a group-to-parent map and a list of visible group
 * ids, then checking the id that find() returns. setUp makes a new finder for each test, and the
 * helpers build new collections on every call, so one test's edits to the map or list never reach
 * another test.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class LeastCommonParentFinderTest extends TestCase {

	private LeastCommonParentFinder finder;

	@Override
	protected void setUp() throws Exception {
		finder = new LeastCommonParentFinder();
	}

	public void testFindNoUsersVisible() {
		Map<Long, Long> groupToParentMap = groupToParentMap();
		finder.setEntityGroupToParentMap(groupToParentMap);
		List<Long> leastCommonParentVisibleGroups = leastCommonParentVisibleGroups();
		// An empty visible list must make find() return null, not an id.
		leastCommonParentVisibleGroups.clear();
		finder.setLeastCommonParentVisibleGroups(leastCommonParentVisibleGroups);
		assertEquals(null, finder.find());
	}

	public void testFind() {
		finder.setEntityGroupToParentMap(groupToParentMap());
		finder.setLeastCommonParentVisibleGroups(leastCommonParentVisibleGroups());
		// With group 2 as the only visible group, the answer is group 2 itself.
		assertEquals(Long.valueOf(2), finder.find());
	}

	public void testFindComplexTree() {
		Map<Long, Long> map = groupToParentMap();
		// The tree built here is 5→4→3→2 and 6→3, plus 7→2, with 2→1 from the helper.
		map.put(3L, 2L);
		map.put(4L, 3L);
		map.put(5L, 4L);
		map.put(6L, 3L);
		map.put(7L, 2L);
		List<Long> visible = leastCommonParentVisibleGroups();
		visible.clear();
		visible.add(7L);
		visible.add(5L);
		finder.setEntityGroupToParentMap(map);
		finder.setLeastCommonParentVisibleGroups(visible);
		// Group 7's chain is 7→2 and group 5's is 5→4→3→2, so group 2 is the nearest group the two
		// chains share.
		assertEquals(Long.valueOf(2), finder.find());
	}

	private Map<Long, Long> groupToParentMap() {
		Map<Long, Long> map = new HashMap<Long, Long>();
		// Group 1 maps to null, which makes it the root of this test tree.
		map.put(1L, null);
		map.put(2L, 1L);
		return map;
	}

	private List<Long> leastCommonParentVisibleGroups() {
		List<Long> list = new ArrayList<Long>();
		list.add(2L);
		return list;
	}
}
