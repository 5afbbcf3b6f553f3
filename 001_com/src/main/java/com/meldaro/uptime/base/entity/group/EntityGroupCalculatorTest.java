/*
 * Checks EntityGroupCalculator against a fixed tree: root 1000 (parent 0) with children 1001 and
 * 1002, and 1003 under 1002. Entities 1 and 2 sit in 1000 and entity 3 sits in 1001.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class EntityGroupCalculatorTest extends TestCase {

    private Map<Long, Long> entityToGroupMap;
    private EntityGroupCalculator calc;
    private TreeMap<Long, Long> groupTree;

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // group tree
        groupTree = new TreeMap<Long, Long> ();
        groupTree.put(1000L, 0L);
        groupTree.put(1001L, 1000L);
        groupTree.put(1002L, 1000L);
        groupTree.put(1003L, 1002L);

        // hosts
        entityToGroupMap = new TreeMap<Long,Long>();
        entityToGroupMap.put(1L, 1000L);
        entityToGroupMap.put(2L, 1000L);
        entityToGroupMap.put(3L, 1001L);

        calc = new EntityGroupCalculator(groupTree, entityToGroupMap);
    }


    /**
     * calculateTransitiveClosure is never called here, so 1000 lists only its direct entities [1,
     * 2] and not entity 3 from child 1001.
     */
    public void testHostIdsForEntityGroupId() {
        assertEquals("[1, 2]", calc.getEntityIdsInGroup(1000L).toString());
        assertEquals("[3]", calc.getEntityIdsInGroup(1001L).toString());
        assertTrue(calc.getEntityIdsInGroup(1002L).isEmpty());
        assertTrue(calc.getEntityIdsInGroup(null).isEmpty());
    }

    public void testAffectedGroupIds(){
        // Entity 3's group 1001 plus its parent 1000; the walk stops at 0 and the TreeSet sorts
        // the ids.
        assertEquals("[1000, 1001]", calc.getAffectedGroupIdsForEntityId(3).toString());
    }

    public void testGetTransitiveGroups(){
        // Depth-first order: 1000's direct children, then 1002's child 1003; the leaf 1003 and
        // null both give empty lists.
        assertEquals("[1001, 1002, 1003]", calc.getTransitiveGroupsForGroup(1000L).toString());
        assertEquals("[1003]", calc.getTransitiveGroupsForGroup(1002L).toString());
        assertTrue(calc.getTransitiveGroupsForGroup(1003L).isEmpty());
        assertTrue(calc.getTransitiveGroupsForGroup(null).isEmpty());
    }
}
