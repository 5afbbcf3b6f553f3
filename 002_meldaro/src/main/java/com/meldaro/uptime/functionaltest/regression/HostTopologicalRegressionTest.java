/*
 * Tests the topology manager against a real database session. setUp empties the flattened
 * topology, entity membership and group membership tables, saves three hosts each with an OK
 * status, and makes host1 the parent of host2; host3 starts with no links. Tests then add or
 * replace dependencies and compare the manager's query results, or rows read back from the two
 * topology tables, with the expected values. Id lists are compared by their string form built by
 * the list helper, so the order of ids matters.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.TopologyEntityMembership;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipTable;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.topology.FlattenedTopologyRelation;
import com.meldaro.uptime.topology.FlattenedTopologyTable;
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

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // The tables are emptied first so the row counts the tests assert include only
        // dependencies made here.
        deleteAll(new FlattenedTopologyTable());
        deleteAll(new TopologyEntityMembershipTable());
        deleteAll(new TopologyGroupMembershipTable());

        host1 = newHost("host1");
        host2 = newHost("host2");
        host3 = newHost("host3");

        // host1 is the parent and host2 the child in the base dependency; host3 is left unlinked
        // until a test adds it.
        parentId = host1.getHostId();
        childId = host2.getHostId();

        manager = new TopologyManager();
        // The manager uses the test's session, so its writes can be read back by the loaders
        // below.
        manager.setSession(session);

        // This single dependency gives one membership row and one flattened relation, which
        // testSetup checks.
        manager.addDependency(parentId, childId);
    }

    private UptimeHost newHost(String hostname) {
        UptimeHost host = new UptimeHost();
        host.setDisplayName(hostname);
        host.setHostname(hostname);
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host);

        // Every host also gets an EntityStatus row with state OK.
        saveHostAsOk(host);
        return host;
    }

    private void saveHostAsOk(UptimeHost host) {
        EntityStatus status = new EntityStatus(host.getHostId(), ErdcSavedState.OK);

        InsertOnlySaver<EntityStatus> saver =
                new InsertOnlySaver<EntityStatus>(
                        new EntityStatusTable()
                );

        saver.save(status, session);
    }

    public void testSetup() {
        assertNotNull(parentId);
        assertNotNull(childId);

        List<TopologyEntityMembership> memberships = getEntityMemberships();

        // The base dependency should appear as exactly one direct membership and one flattened
        // ancestor-child pair.
        assertEquals(1, memberships.size());
        TopologyEntityMembership membership = memberships.get(0);

        assertEquals(parentId, membership.getParentEntityId());
        assertEquals(childId, membership.getChildEntityId());
        
        List<FlattenedTopologyRelation> relations = getFlattenedRelations();
        assertEquals(1, relations.size());
        FlattenedTopologyRelation relation = relations.get(0);
        assertEquals(parentId, relation.getAncestorId());
        assertEquals(childId, relation.getChildId());
    }

    public void testGetTopologicalParents() {
        // host1 now has two children, yet it is expected to appear only once in the list of
        // topological parents.
        manager.addDependency(parentId, host3.getHostId());
        List<Long> parentIds = manager.getAllTopologicalParents();
        assertEquals(list(parentId), parentIds.toString());
    }

    public void testGetDependentHostIds() {
        List<Long> dependentIds = manager.getDependentHostIds(parentId);
        assertEquals(list(childId), dependentIds.toString());
    }

    public void testGetBlackList() {
        // Expected results: the parent's list is just itself; the child's is [parent, child];
        // unlinked host3's is just itself, so each list holds the host and its ancestors,
        // ancestors first.
        List<Long> parentBlackList = manager.getBlackListedHostIds(parentId);
        assertEquals(list(parentId), parentBlackList.toString());
        parentBlackList = manager.getBlackListedHostIds(childId);
        assertEquals(list(parentId, childId), parentBlackList.toString());
        parentBlackList = manager.getBlackListedHostIds(host3.getHostId());
        assertEquals(list(host3.getHostId()), parentBlackList.toString());
    }

    public void testGetBlackListGrandchildren() {
        // This makes the chain host1 to host2 to host3, so host3's list is expected to hold all
        // three ids, root first.
        manager.addDependency(childId, host3.getHostId());
        List<Long> parentBlackList = manager.getBlackListedHostIds(host3.getHostId());
        String expected = list(parentId, childId, host3.getHostId());
        assertEquals(expected, parentBlackList.toString());
    }

    public void testSetDependentEntities() {
        ArrayList<Long> children = new ArrayList<Long>();
        // An empty child list is expected to remove the existing host1-to-host2 membership,
        // leaving none.
        manager.updateDependentEntities(parentId, children);
        List<TopologyEntityMembership> memberships = getEntityMemberships();
        assertEquals(0, memberships.size());

        children.add(host3.getHostId());
        manager.updateDependentEntities(parentId, children);
        memberships = getEntityMemberships();
        // Replacing the children with host3 alone leaves one membership, whose string form is
        // "(parent,child)".
        assertEquals("[(" + parentId + "," + host3.getHostId() + ")]", memberships.toString());
    }

    public void testGrandChildren() {
        manager.addDependency(childId, host3.getHostId());
        List<TopologyEntityMembership> memberships = getEntityMemberships();
        // The chain has two direct memberships but three flattened relations: host1 to host2,
        // host2 to host3, and host1 to host3.
        assertEquals(2, memberships.size());

        List<FlattenedTopologyRelation> relations = getFlattenedRelations();
        assertEquals("Flattened count", 3, relations.size());
    }

    public void testCyclicDependency() {
        try {
            // host1 is already host2's parent, so making host2 the parent of host1 closes a cycle;
            // only an IllegalStateException passes, and any other exception or no exception fails.
            manager.addDependency(childId, parentId);
            fail("added cyclic dependency");
        } catch (IllegalStateException e) {
            // this is expected
        }
    }

    private List<FlattenedTopologyRelation> getFlattenedRelations() {
        InstanceListLoader<FlattenedTopologyRelation> loader =
            new InstanceListLoader<FlattenedTopologyRelation>(
                new FlattenedTopologyTable());
        loader.setConnectorFromSession(session);
        List<FlattenedTopologyRelation> relations = loader.execute();
        return relations;
    }

    private List<TopologyEntityMembership> getEntityMemberships() {
        InstanceListLoader<TopologyEntityMembership> loader =
                new InstanceListLoader<TopologyEntityMembership>(
                        new TopologyEntityMembershipTable());
        loader.setConnectorFromSession(session);
        List<TopologyEntityMembership> memberships = loader.execute();
        return memberships;
    }

    /**
     * Builds a string in the same "[a, b]" form as a Java List's toString; for example, ids 3 and
     * 4 give "[3, 4]", and no ids give "[]".
     */
    private String list(Object... members) {
        StringBuilder list = new StringBuilder();
        list.append("[");
        for (int i = 0; i < members.length; i++) {
            if (i != 0)
                list.append(", ");
            list.append(members[i]);
        }
        list.append("]");
        return list.toString();
    }
}
