/*
 * Exercises EntityGroupViewAnalyzer, which is given child-to-parent links between group ids and
 * then asked which groups are visible after single groups or whole subtrees are marked. setUp
 * builds a shared tree for most tests, and visibleGroups turns the result into one sorted,
 * space-separated string to compare.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

public class EntityGroupViewAnalyzerTest extends TestCase {
    private EntityGroupViewAnalyzer analyzer;

    @Override
    public void setUp() {
        analyzer = new EntityGroupViewAnalyzer();
        analyzer.addChildParent(1L, null);
        analyzer.addChildParent(2L, 1L);
        analyzer.addChildParent(3L, 1L);
        analyzer.addChildParent(4L, 2L);
        analyzer.addChildParent(5L, 2L);
        analyzer.addChildParent(6L, 2L);

        analyzer.addChildParent(7L, 3L);
        analyzer.addChildParent(8L, 7L);
        analyzer.addChildParent(9L, 7L);
        analyzer.addChildParent(10L, 7L);
    }
    
    public void testVisible() {
        analyzer.setGroupVisible(5L);
        assertEquals("5", visibleGroups());
        analyzer.setGroupVisible(10L);
        assertEquals("5 10", visibleGroups());
    }

    public void testDescendants() {
        analyzer.setGroupAndDescendantsVisible(2L);
        assertEquals("2 4 5 6", visibleGroups());
    }

    public void testFarDescendants() {
        // Group 3 reaches 8, 9 and 10 only through 7, so the expected "3 7 8 9 10" shows
        // descendants are followed down every level.
        analyzer.setGroupAndDescendantsVisible(3L);
        assertEquals("3 7 8 9 10", visibleGroups());
    }

    public void testSpecificExample() {
        analyzer = new EntityGroupViewAnalyzer();
        analyzer.addChildParent(1L, 0L);
        analyzer.addChildParent(5L, 1L);
        analyzer.addChildParent(7L, 1L);
        analyzer.addChildParent(4L, 1L);
        analyzer.addChildParent(10L, 4L);
        analyzer.addChildParent(2L, 4L);
        analyzer.addChildParent(8L, 4L);
        analyzer.addChildParent(6L, 7L);
        analyzer.addChildParent(3L, 10L);
        analyzer.addChildParent(11L, 3L);
        analyzer.addChildParent(9L, 8L);

        // 2 and 5 have no children, so these calls add only themselves; setGroupVisible leaves 11
        // under 3 and everything else under 1 hidden, giving "1 2 3 5".
        analyzer.setGroupAndDescendantsVisible(2L);
        analyzer.setGroupAndDescendantsVisible(5L);
        analyzer.setGroupVisible(3L);
        analyzer.setGroupVisible(1L);

        assertEquals("1 2 3 5", visibleGroups());
    }

    private String visibleGroups() {
        List<Long> visible = analyzer.getVisibleGroups();
        // Sorting in place gives a fixed order for the comparison, so the list from
        // getVisibleGroups must accept changes. The method returns null when no group is visible.
        Collections.sort(visible);
        String result = null;
        for (Long id : visible) {
            if (result == null) {
                result = id.toString();
            } else {
                result += " " + id.toString();
            }
        }
        return result;
    }
}
