/*
 * JUnit 3 tests for RootGroupFinder using a shared child-to-parent map that each test fills before
 * calling find. They cover a missing group and least common parent, a missing group alone, a group
 * below the least common parent, which is kept, and a group above it, which is replaced.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class RootGroupFinderTest extends TestCase
{
    private RootGroupFinder finder;
    private Map<Long, Long> groupParentMap;

    /**
     * The map is registered with the finder before the tests fill it, so the finder sees the
     * entries added later.
     */
    protected void setUp() throws Exception
    {
        finder = new RootGroupFinder();
        groupParentMap = new HashMap<Long, Long>();
        finder.setEntityGroupToParentMap(groupParentMap);
    }

    public void testFindNullCase()
    {
        finder.setGroupId(null);
        finder.setLeastCommonParent(null);
        assertEquals(null, finder.find());
    }

    public void testFindNullGroup()
    {
        finder.setGroupId(null);
        finder.setLeastCommonParent(1L);
        assertEquals(new Long(1L), finder.find());
    }

    public void testFindGroupBelowLeastCommonParent()
    {
        groupParentMap.put(1L, null);
        groupParentMap.put(2L , 1L);
        
        finder.setGroupId(2L);
        finder.setLeastCommonParent(1L);
        assertEquals(new Long(2L), finder.find());
    }

    public void testFindGroupAboveLeastCommonParent()
    {
        //        1
        //     2
        //  3

        groupParentMap.put(1L, null);
        // Group 1 is an ancestor of least common parent 2, so find must return 2 rather than 1.
        groupParentMap.put(2L, 1L);
        groupParentMap.put(3L, 2L);

        finder.setGroupId(1L);
        finder.setLeastCommonParent(2L);
        assertEquals(new Long(2L), finder.find());
    }
}
