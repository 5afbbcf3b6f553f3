/*
 * Checks the topology manager's host-to-host dependencies: both the direct memberships it stores
 * and the flattened ancestor-to-descendant relations derived from them. setUp clears the three
 * topology tables, saves three hosts and makes host1 the parent of host2. Each test therefore
 * starts with one membership and one flattened relation. Tests add further links and compare what
 * the manager reports, or what the tables hold, mostly by matching toString output against the
 * list helper. A link that would close a cycle must be rejected with IllegalArgumentException.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.TopologyEntityMembership;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipMetaData;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipMetaData;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.topology.FlattenedTopologyRelation;
import com.meldaro.uptime.topology.FlattenedTopologyRelationMetaData;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.ArrayList;
import java.util.List;

public class HostTopologicalRegressionTest extends RegressionTestBase {
    private UptimeHost host1;
    private UptimeHost host2;
    private UptimeHost host3;
    
    private Long parentId;
    private Long childId;
    private TopologyManager manager;
    
    protected void setUp() throws Exception {
        super.setUp();
        
        // Emptying these tables first keeps rows left by earlier runs from changing the counts the
        // tests assert.
        deleteAll(new FlattenedTopologyRelationMetaData());
        deleteAll(new TopologyEntityMembershipMetaData());
        deleteAll(new TopologyGroupMembershipMetaData());
        
        host1 = newHost("host1");
        host2 = newHost("host2");
        host3 = newHost("host3");
        
        // The ids are read after newHost has saved each host; testSetup checks that neither is
        // null.
        parentId = host1.getHostId();
        childId = host2.getHostId();
        
        manager = new TopologyManager();
        manager.setSession(session);
        manager.addDependency(parentId, childId);
    }
    
    /**
     * Saves the host at once, so its id is ready for the dependency set up in setUp.
     */
    private UptimeHost newHost(String hostname) {
        UptimeHost host = new UptimeHost();
        host.setDisplayName(hostname);
        host.setHostname(hostname);
        
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host);
        
        return host;
    }
    
    public void testSetup() {
        assertNotNull(parentId);
        assertNotNull(childId);
        
        // verify the direct membership setup
        List<TopologyEntityMembership> memberships = getEntityMemberships();
        assertEquals(1,memberships.size());
        TopologyEntityMembership membership = memberships.get(0);
        assertEquals(parentId, membership.getParentEntityId());
        assertEquals(childId, membership.getChildEntityId());
        
        // verify the flattened membership setup
        List<FlattenedTopologyRelation> relations = getFlattenedRelations();
        assertEquals(1,relations.size());
        FlattenedTopologyRelation relation = relations.get(0);
        assertEquals(parentId, relation.getAncestorId());
        assertEquals(childId, relation.getChildId());
    }
    public void testGetTopologicalParents() {
        // host1 gains a second child, yet it must appear only once in the parent list, and host2
        // and host3 are not parents.
        manager.addDependency(parentId, host3.getHostId());
        
        List<Long> parentIds = manager.getAllTopologicalParents();
        assertEquals(list(parentId),parentIds.toString());
    }
    
    public void testGetDependentHostIds() {
        List<Long> dependentIds = manager.getDependentHostIds(parentId);
        assertEquals(list(childId), dependentIds.toString());
    }
    /**
     * A host's black list is expected to hold its ancestors followed by the host itself: host1 has
     * no parent, so its list is [host1]; host2 gives [host1, host2]; host3 has no link, so its
     * list is only itself.
     */
    public void testGetBlackList() {
        List<Long> parentBlackList = manager.getBlackListedHostIds(parentId);
        assertEquals(list(parentId),parentBlackList.toString());
        
        parentBlackList = manager.getBlackListedHostIds(childId);
        assertEquals(list(parentId, childId),parentBlackList.toString());
        
        parentBlackList = manager.getBlackListedHostIds(host3.getHostId());
        assertEquals(list(host3.getHostId()),parentBlackList.toString());
    }
    public void testGetBlackListGrandchildren() {
        // With host1 over host2 over host3, the expected order is nearest ancestor first, then the
        // grandparent, then the host itself: [host2, host1, host3].
        manager.addDependency(childId, host3.getHostId());
        
        List<Long> parentBlackList = manager.getBlackListedHostIds(host3.getHostId());
        String expected = list(childId, parentId, host3.getHostId());
        assertEquals(expected, parentBlackList.toString());
    }

    /**
     * An empty child list removes the host1 to host2 link and leaves no memberships. A second call
     * with host3 replaces the set rather than adding to it, so only (host1,host3) remains.
     */
    public void testSetDependentEntities() {
        ArrayList<Long> children = new ArrayList<Long>();        
        manager.setDependentEntities(parentId,children);
        List<TopologyEntityMembership> memberships = getEntityMemberships();
        assertEquals(0, memberships.size());
        
        children.add(host3.getHostId());
        
        manager.setDependentEntities(parentId, children);
        memberships = getEntityMemberships();
        assertEquals("[(" + parentId + "," + host3.getHostId() + ")]", memberships.toString());
    }

    /**
     * Two direct links give three flattened relations: host1 to host2, host2 to host3, and the
     * derived host1 to host3, hence 1 + 2.
     */
    public void testGrandChildren() {
        manager.addDependency(childId, host3.getHostId());

        List<TopologyEntityMembership> memberships = getEntityMemberships();
        assertEquals(2,memberships.size());
        
        List<FlattenedTopologyRelation> relations = getFlattenedRelations();
        assertEquals("Flattened count", 1 + 2, relations.size());
    }
    
    /**
     * host1 already sits above host2, so making host2 the parent of host1 would form a loop; the
     * test passes only if addDependency throws IllegalArgumentException.
     */
    public void testCyclicDependency() {
        try {
            manager.addDependency(childId, parentId);
            fail("added cyclic dependency");
        } catch(IllegalArgumentException e) {
            // what we were hoping for
        }
    }
    private List<FlattenedTopologyRelation> getFlattenedRelations() {
        InstanceListLoader<FlattenedTopologyRelation> loader = new InstanceListLoader<FlattenedTopologyRelation>(new FlattenedTopologyRelationMetaData());
        loader.setConnectorFromSession(session);
        List<FlattenedTopologyRelation> relations = loader.execute();
        return relations;
    }

    private List<TopologyEntityMembership> getEntityMemberships() {
        InstanceListLoader<TopologyEntityMembership> loader = new InstanceListLoader<TopologyEntityMembership>(new TopologyEntityMembershipMetaData());
        loader.setConnectorFromSession(session);
        List<TopologyEntityMembership> memberships = loader.execute();
        return memberships;
    }

    /**
     * Produces the "[a, b]" form of List.toString, so the manager's id lists can be matched as
     * text.
     */
    private String list(Object ...members) {
        StringBuffer list = new StringBuffer();
        list.append("[");
        for(int i = 0; i < members.length; i++) {
            if(i != 0) {
                list.append(", ");
            }
            list.append(members[i]);
        }
        list.append("]");
        return list.toString();
    }
}
