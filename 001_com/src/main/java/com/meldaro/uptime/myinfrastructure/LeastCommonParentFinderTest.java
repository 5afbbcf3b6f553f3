/*
 * JUnit 3 tests for LeastCommonParentFinder over a small tree in which 1 is the root (mapped to
 * null) and 2 is its child; each test builds a fresh map and list from the helpers, and one test
 * extends the tree.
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
        // Emptied so that no chain is intersected and find() takes its null branch.
        leastCommonParentVisibleGroups.clear();
        finder.setLeastCommonParentVisibleGroups(leastCommonParentVisibleGroups);
        assertEquals(null, finder.find());
    }

    public void testFind() {
        finder.setEntityGroupToParentMap(groupToParentMap());
        finder.setLeastCommonParentVisibleGroups(leastCommonParentVisibleGroups());
		// A single group's chain [2,1] is returned unchanged, so its first entry, 2 itself, is the
		// answer.
		assertEquals(new Long(2), finder.find());
    }

    public void testFindComplexTree() {
        Map<Long, Long> map = groupToParentMap();
        map.put(3L, 2L);
        map.put(4L, 3L);
        map.put(5L, 4L);
        map.put(6L, 3L);
        // Puts 7 and 5 on different branches under 2 (7→2 and 5→4→3→2), with 6 as an extra leaf
        // under 3.
        map.put(7L, 2L);
        List<Long> visible = leastCommonParentVisibleGroups();
        visible.clear();
        visible.add(7L);
        visible.add(5L);
        finder.setEntityGroupToParentMap(map);
        finder.setLeastCommonParentVisibleGroups(visible);
        // The intersection [2,1] keeps 2 first, the deepest group the two chains share.
        assertEquals(new Long(2), finder.find());
    }

    private Map<Long, Long> groupToParentMap() {
        Map<Long, Long> map = new HashMap<Long, Long>();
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
