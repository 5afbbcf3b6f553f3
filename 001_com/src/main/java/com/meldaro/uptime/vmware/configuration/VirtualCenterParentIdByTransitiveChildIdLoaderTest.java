/*
 * Tests that the loader follows a child-to-parent id map upward from a child id and returns the id
 * at the top of the chain, or null when the child has no entry. setUp makes a fresh empty map
 * before each test. Each test adds its links to that map, then calls getVirtualCenterId, which
 * builds a loader that reads the test's map, sets the child id and calls load.
 */
package com.meldaro.uptime.vmware.configuration;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class VirtualCenterParentIdByTransitiveChildIdLoaderTest extends TestCase {
    private long childId;
    private Map<Long, Long> childToParentMap;
    private Long virtualCenterId;

    protected void setUp() throws Exception {
        childToParentMap = new HashMap<Long,Long>();
    }

    public void testNoVmwareObjects() {
        // The map is empty, so id 10 has no parent and the test expects null.
        childId = 10l;
        Long virtualCenterId = getVirtualCenterId();
        assertNull(virtualCenterId);
    }

    public void testDirectLinkToVirtualCenter() {
        virtualCenterId = 1l;
        childId = 10l;
        addChildToParentRelationship(childId, virtualCenterId);

        Long retrievedId = getVirtualCenterId();
        assertEquals(virtualCenterId, retrievedId);
    }

    public void testTwoLevelLinkToVirtualCenter() {
        virtualCenterId = 1l;
        Long intermediateId = 5l;
        childId = 10l;
        // This builds the chain 10 -> 5 -> 1. The test expects the loader to follow both links and
        // return 1, not the intermediate 5.
        addChildToParentRelationship(childId, intermediateId);
        addChildToParentRelationship(intermediateId, virtualCenterId);

        Long retrievedId = getVirtualCenterId();
        assertEquals(virtualCenterId, retrievedId);
    }

    private void addChildToParentRelationship(Long childId, Long parentId) {
        childToParentMap.put(childId, parentId);
    }

    private Long getVirtualCenterId() {
        // Overriding getChildIdToParentIdMap makes the lookup use the map this test filled.
        VirtualCenterParentIdByTransitiveChildIdLoader loader = new VirtualCenterParentIdByTransitiveChildIdLoader() {
            @Override
            protected Map<Long, Long> getChildIdToParentIdMap() {
                return childToParentMap;
            }
        };
        // The child id is set before load so the walk starts from the id the test chose.
        loader.setChildId(childId);
        return loader.load();
    }

}
