/*
 * Unit tests for the group calculator over a fixed tree of six groups with one entity in each.
 * Root 0 holds 1000, which holds 1001 and 1002. Below 1002 runs the chain 1003, 1004, 1005. The
 * tests check that entity ids propagate up the tree, that direct membership is kept apart, and
 * that ancestors come nearest first. They also check descendant groups, common-ancestor reduction
 * and null handling.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import junit.framework.TestCase;

public class EntityGroupCalculatorTest extends TestCase {

   private Map<Long, Long> entityToGroupMap;
   private EntityGroupCalculator calc;
   private TreeMap<Long, Long> groupTree;

   @Override
   protected void setUp() throws Exception {
      super.setUp();
      // The nested braces only mirror the tree's shape; they do not change what is stored.
      groupTree = new TreeMap<Long,Long>();
      {
         groupTree.put(1000L, 0L);
         {
            groupTree.put(1001L, 1000L);
            groupTree.put(1002L, 1000L);
            {
               groupTree.put(1003L, 1002L);
               {
                  groupTree.put(1004L, 1003L);
                  {
                     groupTree.put(1005L, 1004L);
                  }
               }
            }
         }
      }

      // group 1000 gets entity 2 in its 'hostIds' list
      // group 1001 gets entity 3 in its 'hostIds' list
      // group 1002 gets entity 1 in its 'hostIds' list and so on...
      entityToGroupMap = new TreeMap<Long, Long>();
      entityToGroupMap.put(2L, 1000L); //host ID #2 points to group #1000
      entityToGroupMap.put(3L, 1001L); //host ID #3 points to group #1001
      entityToGroupMap.put(1L, 1002L); //host ID #1 points to group #1002
      entityToGroupMap.put(4L, 1003L); //host ID #4 points to group #1003
      entityToGroupMap.put(5L, 1004L); //host ID #5 points to group #1004
      entityToGroupMap.put(6L, 1005L); //host ID #6 points to group #1005

      calc = new EntityGroupCalculator(groupTree, entityToGroupMap);
   }

   public void testDescendancy1LevelDeep() {
      // The top group collects all six entities, because each one sits in 1000 or somewhere below
      // it.
      assertEquals(set(1L, 2L, 3L, 4L, 5L, 6L), calc.getDescendantEntityIdsByGroup(1000L));
      assertEquals(set(1L, 4L, 5L, 6L), calc.getDescendantEntityIdsByGroup(1002L));
      assertEquals(set(4L, 5L, 6L), calc.getDescendantEntityIdsByGroup(1003L));
      assertEquals(set(5L, 6L), calc.getDescendantEntityIdsByGroup(1004L));
   }

   /**
    * Boxes each long into a HashSet so results compare by value regardless of order. An int
    * argument such as set(2) widens to long.
    */
   private Set<Long> set(long... input) {
      Set<Long> result = new HashSet<Long>();
      for (long inputLong : input) {
         result.add(inputLong);
      }
      return result;
   }

   public void testHostIdsForEntityGroupId() {
      assertEquals(set(2), calc.getEntityIdsInGroup(1000L));
      assertEquals(set(3), calc.getEntityIdsInGroup(1001L));
      assertTrue(calc.getEntityIdsInGroup(null).isEmpty());
   }

   public void testAffectedGroupIds() {
      assertEquals(set(1000L, 1001L), calc.getAffectedGroupIdsForEntityId(3));
   }

   public void testGetDescendantGroups() {
      assertEquals(set(1001L, 1002L, 1003L, 1004L, 1005L), calc.getDescendantGroupsFor(1000L));
      assertEquals(set(1003L, 1004L, 1005L), calc.getDescendantGroupsFor(1002L));
      assertTrue(calc.getDescendantGroupsFor(1005L).isEmpty());
      assertTrue(calc.getDescendantGroupsFor(null).isEmpty());
   }

   public void testGetAncestorGroups() {
      assertTrue(calc.getAncestorGroupsFor(1000L).isEmpty());
      assertEquals("[1000]", calc.getAncestorGroupsFor(1002L).toString());
      // The string comparison checks the order too, walking from the nearest parent up to the top
      // group.
      assertEquals("[1004, 1003, 1002, 1000]", calc.getAncestorGroupsFor(1005L).toString());
      assertTrue(calc.getAncestorGroupsFor(null).isEmpty());
   }

   public void testGetCommonAncestorGroups() {
      Set<Long> groupIds = new HashSet<Long>();
      groupIds.add(1002L);
      // Sorting is needed because the calculator returns groups in the input set's iteration
      // order.
      assertEquals("[1002]", sort(calc.getCommonAncestorGroupsFor(groupIds)).toString());
      groupIds.add(1001L);
      assertEquals("[1001, 1002]", sort(calc.getCommonAncestorGroupsFor(groupIds)).toString());
      groupIds.add(1000L);
      assertEquals("[1000]", sort(calc.getCommonAncestorGroupsFor(groupIds)).toString());
      groupIds.add(1005L);
      // Adding 1005 changes nothing because its ancestor 1000 is in the set. Removing 1000
      // afterwards leaves 1005 covered by 1002.
      assertEquals("[1000]", sort(calc.getCommonAncestorGroupsFor(groupIds)).toString());
      groupIds.remove(1000L);
      assertEquals("[1001, 1002]", sort(calc.getCommonAncestorGroupsFor(groupIds)).toString());
   }

   /**
    * Rebuilds the tree as 1111 → 1000 → 999 with two entities in 999. This checks that both
    * entities reach the grandparent once each, even though they pass through a group with no
    * direct entities.
    */
   public void testEntitiesReturnedAreUnique() {
      final long grandParentId = 1111;
      final long grandChildId = 999;

      groupTree = new TreeMap<Long, Long>();
      groupTree.put(grandParentId, 0L);

      groupTree.put(1000L, grandParentId);

      groupTree.put(grandChildId, 1000L);
      entityToGroupMap = new TreeMap<Long, Long>();
      entityToGroupMap.put(1L, grandChildId);
      entityToGroupMap.put(2L, grandChildId);
      calc = new EntityGroupCalculator(groupTree, entityToGroupMap);
      assertEquals(set(1, 2), calc.getDescendantEntityIdsByGroup(grandParentId));
   }

   private static List<Long> sort(List<Long> groupIds) {
      Collections.sort(groupIds);
      return groupIds;
   }
}
