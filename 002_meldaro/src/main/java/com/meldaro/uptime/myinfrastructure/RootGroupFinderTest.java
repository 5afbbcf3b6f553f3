/*
 * Tests for RootGroupFinder.find, using a shared child-to-parent map. With no group id, find
 * returns the least common parent, or null if that is null too. With a group id, it returns
 * whichever of the group and the least common parent lies lower in the hierarchy.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class RootGroupFinderTest extends TestCase {
  private RootGroupFinder finder;
  private Map<Long, Long> groupParentMap;
  
  @Override
  protected void setUp() throws Exception {
    finder = new RootGroupFinder();
    // The tests fill this map after handing it to the finder in setUp.
    groupParentMap = new HashMap<Long, Long>();
    finder.setEntityGroupToParentMap(groupParentMap);
  }
  
  public void testFindNullCase() {
    finder.setGroupId(null);
    finder.setLeastCommonParent(null);
    assertEquals(null, finder.find());
  }
  
  public void testFindNullGroup() {
    finder.setGroupId(null);
    finder.setLeastCommonParent(1L);
    assertEquals(Long.valueOf(1L), finder.find());
  }
  
  public void testFindGroupBelowLeastCommonParent() {
    groupParentMap.put(1L, null);
    groupParentMap.put(2L, 1L);
    
    finder.setGroupId(2L);
    finder.setLeastCommonParent(1L);
    
    assertEquals(Long.valueOf(2L), finder.find());
  }
  
  public void testFindGroupAboveLeastCommonParent() {
    groupParentMap.put(1L, null);
    groupParentMap.put(2L, 1L);
    groupParentMap.put(3L, 2L);
    
    finder.setGroupId(1L);
    finder.setLeastCommonParent(2L);
    
    // Group 1 lies above the least common parent 2, so the deeper group 2 is returned.
    assertEquals(Long.valueOf(2L), finder.find());
  }
}
