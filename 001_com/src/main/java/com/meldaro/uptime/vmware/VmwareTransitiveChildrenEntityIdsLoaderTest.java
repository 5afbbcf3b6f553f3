/*
 * Tests the recursive walk of VmwareTransitiveChildrenEntityIdsLoader without a database. It
 * overrides getParentToChildrenMap to return a map that the test fills through addRelationship.
 * Each test builds a hierarchy, lists every id it expects below the parent, and compares that list
 * with the loader's result.
 */
package com.meldaro.uptime.vmware;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class VmwareTransitiveChildrenEntityIdsLoaderTest extends TestCase {
    private VmwareTransitiveChildrenEntityIdsLoader loader;
    private Map<Long, Collection<Long>> parentToChildrenMap;

    @Override
    protected void setUp() throws Exception {
        // A new map for each test keeps one test's relationships out of the next.
        parentToChildrenMap = new HashMap<>();
    }

    public void testOneLayer() {
        Long parentId = 1l;
        List<Long> firstLayerChildren = getChildren(10l, 11l, 12l, 13l);
        addRelationship(parentId, firstLayerChildren);
        assertResultContains(parentId, firstLayerChildren);
    }

    public void testMultipleOnSecondLayer() {
        Long parentId = 1l;
        List<Long> firstLayerChildren = getChildren(10l, 11l, 12l, 13l);
        addRelationship(parentId, firstLayerChildren);
        List<Long> secondLayerChildrenOf12 = getChildren(20l, 21l);
        addRelationship(12l, secondLayerChildrenOf12);
        List<Long> secondLayerChildrenOf13 = getChildren(30l, 31l);
        addRelationship(13l, secondLayerChildrenOf13);
        // Parent 1 has children 10 to 13, and 12 and 13 each have two children, so the expected
        // result holds those eight ids. Ids 10 and 11 have no map entry, so their branches end
        // there.
        List<Long> allChildren = getCombinedChildren(firstLayerChildren, secondLayerChildrenOf12, secondLayerChildrenOf13);
        assertResultContains(parentId, allChildren);
    }

    private void assertResultContains(Long parentId, List<Long> expected) {
        List<Long> result = getChildrenOfParent(parentId);
        // Checking the size and then containsAll ignores order. It still fails when an id is
        // missing or, since the expected ids are distinct, when an extra or repeated one is
        // returned.
        assertEquals(expected.size(), result.size());
        assertTrue(result.containsAll(expected));
    }

    private List<Long> getCombinedChildren(List<Long>... childrenCollection) {
        List<Long> result = new ArrayList<>();
        for(List<Long> setOfChildren : childrenCollection) {
            result.addAll(setOfChildren);
        }
        return result;
    }

    private List<Long> getChildrenOfParent(Long parentId) {
        loader = new VmwareTransitiveChildrenEntityIdsLoader(){
            @Override
            protected Map<Long, Collection<Long>> getParentToChildrenMap() {
                return parentToChildrenMap;
            }
        };
        loader.setParentId(parentId);
        return loader.load();
    }

    private void addRelationship(Long parentId, List<Long> childrenIds) {
        parentToChildrenMap.put(parentId, childrenIds);
    }

    private List<Long> getChildren(Long...childrenIds) {
        return Arrays.asList(childrenIds);
    }
}
