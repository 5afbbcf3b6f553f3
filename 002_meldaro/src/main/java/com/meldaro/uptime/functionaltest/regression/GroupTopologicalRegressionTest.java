/*
 * Tests how TopologyManager turns a dependency on an entity group into host-to-host relations.
 * setUp nests the groups by writing parent_id directly, so that group1 contains group2 and group2
 * contains group3. host1, host2 and host3 each sit in one of these groups, host4 and host5 have no
 * group, and group4 stays empty. Every host save also inserts an OK status row. The tests make
 * host4 depend on a group and then read back the raw membership rows and the flattened relations.
 * Results are compared as toString output, so both the order of the rows and their format matter.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.TopologyGroupMembership;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.topology.FlattenedTopologyRelation;
import com.meldaro.uptime.topology.FlattenedTopologyTable;
import com.meldaro.uptime.topology.TopologyManager;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GroupTopologicalRegressionTest extends RegressionTestBase {

    private UptimeHost host1, host2, host3, host4, host5;
    private EntityGroup group1;
    private EntityGroup group2;
    private EntityGroup group3;
    private EntityGroupSaver groupSaver;
    private TopologyManager manager;
    private UptimeHostSaver hostSaver;
    private EntityGroup emptyGroup;
    private UptimeHostDeleter entityDeleter;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        entityDeleter = new UptimeHostDeleter();
        entityDeleter.setSession(session);
        groupSaver = new EntityGroupSaver();
        groupSaver.setSession(session);
        // The anonymous subclass adds an OK EntityStatus row after each normal save; this comes
        // after super.save so that getHostId is already set.
        hostSaver = new UptimeHostSaver() {
            @Override
            public void save(UptimeHost host) {
                super.save(host);
                saveHostAsOk(host);
            }
        };
        hostSaver.setSession(session);

        host1 = newHost("host1");
        host2 = newHost("host2");
        host3 = newHost("host3");
        host4 = newHost("host4");
        host5 = newHost("host5");

        group1 = newGroup("group1");
        group2 = newGroup("group2");
        group3 = newGroup("group3");
        emptyGroup = newGroup("group4");

        // The groups must be saved before they are linked, because setEntityGroupParent needs
        // their ids.
        groupSaver.save(group1);
        groupSaver.save(group2);
        groupSaver.save(group3);
        groupSaver.save(emptyGroup);

        // The arguments are parent first, then child: group2's parent becomes group1, and group3's
        // parent becomes group2.
        setEntityGroupParent(group1.getId(), group2.getId());
        setEntityGroupParent(group2.getId(), group3.getId());

        // The groups are assigned after they have been persisted, so each saved host refers to an
        // existing group row.
        host1.setEntityGroup(group1);
        host2.setEntityGroup(group2);
        host3.setEntityGroup(group3);

        hostSaver.save(host1);
        hostSaver.save(host2);
        hostSaver.save(host3);
        hostSaver.save(host4);
        hostSaver.save(host5);

        manager = new TopologyManager();
        manager.setSession(session);
    }

    private void saveHostAsOk(UptimeHost host) {
        EntityStatus status = new EntityStatus(host.getHostId(), ErdcSavedState.OK);
        InsertOnlySaver<EntityStatus> saver = new InsertOnlySaver<EntityStatus>(new EntityStatusTable());
        saver.save(status, session);
    }

    private void setEntityGroupParent(Long parentId, Long childId) throws SQLException {
        // Sets the parent link with plain SQL on the current session connection instead of going
        // through EntityGroupSaver.
        PreparedStatement stmt = session.connection().prepareStatement("update entity_group set parent_id = ? where entity_group_id = ?");
        stmt.setLong(1, parentId);
        stmt.setLong(2, childId);
        stmt.execute();
        stmt.close();
    }

    public void testSetup() {
        UptimeHostLoader loader = new UptimeHostLoader();
        loader.setId(host1.getHostId());
        UptimeHost host = loader.load(session);
        EntityGroup entityGroup = host.getEntityGroup();
        assertEquals(group1.getId(), entityGroup.getId());
    }

    public void testSimpleGroupDependency() {
        List<Long> entityGroups = new ArrayList<>();
        entityGroups.add(group3.getId());
        manager.updateDependentGroups(host4.getHostId(), entityGroups);
        // group3 has no subgroups, so only host3 is expanded, and the expected relation is written
        // with host3 first and host4 second.
        assertEquals("[(" + host4.getHostId() + "," + group3.getId() + ")]", getGroupMemberships().toString());
        assertEquals("[(" + host3.getHostId() + "," + host4.getHostId() + ")]", getFlattenedRelations().toString());
    }

    public void testTransitiveGroupDependency() {
        List<Long> entityGroups = new ArrayList<>();
        entityGroups.add(group1.getId());
        manager.updateDependentGroups(host4.getHostId(), entityGroups);
        assertEquals("[(" + host4.getHostId() + "," + group1.getId() + ")]", getGroupMemberships().toString());
        List<FlattenedTopologyRelation> expected = new ArrayList<>();
        // group1 expands through group2 and group3 to hosts 1, 2 and 3, which are expected in that
        // order with host4 first.
        expected.add(new FlattenedTopologyRelation(host4.getHostId(), host1.getHostId()));
        expected.add(new FlattenedTopologyRelation(host4.getHostId(), host2.getHostId()));
        expected.add(new FlattenedTopologyRelation(host4.getHostId(), host3.getHostId()));
        assertEquals(expected.toString(), getFlattenedRelations().toString());
    }

    public void testDependencyAgainstEmptyGroup() {
        List<Long> entityGroups = new ArrayList<>();
        entityGroups.add(emptyGroup.getId());
        manager.updateDependentGroups(host4.getHostId(), entityGroups);
        // group4 has no hosts, so no flattened relation is expected; the membership row is not
        // checked here.
        assertEquals("[]", getFlattenedRelations().toString());
    }

    public void testEmptySubgroupDoesntPreventRewrite() throws SQLException {
        // Hangs the empty group under group3, so the hierarchy now ends in a group with no hosts.
        // A full update with an empty set must then leave the relations exactly as they were.
        setEntityGroupParent(group3.getId(), emptyGroup.getId());
        String previousRelations = getFlattenedRelations().toString();
        manager.updateTopologyAndStatus(new HashSet());
        assertEquals(previousRelations, getFlattenedRelations().toString());
    }

    public void testBlackListedGroups() {
        List<Long> bannedGroupIds = manager.getBlackListedGroupIds(host2.getHostId());
        // host2 is in group2, and the expected ids are group1 and group2 in that order, so group3
        // below it is not included. list() builds the expected text in the same format as
        // List.toString.
        assertEquals(list(group1.getId(), group2.getId()), bannedGroupIds.toString());
    }

    private EntityGroup newGroup(String name) {
        EntityGroup group = new EntityGroup();
        group.setName(name);
        return group;
    }

    private UptimeHost newHost(String hostname) {
        UptimeHost host = new UptimeHost();
        host.setDisplayName(hostname);
        host.setHostname(hostname);
        return host;
    }

    private List<FlattenedTopologyRelation> getFlattenedRelations() {
        InstanceListLoader<FlattenedTopologyRelation> loader = new InstanceListLoader<FlattenedTopologyRelation>(new FlattenedTopologyTable());
        loader.setConnectorFromSession(session);
        List<FlattenedTopologyRelation> relations = loader.execute();
        return relations;
    }

    private List<TopologyGroupMembership> getGroupMemberships() {
        InstanceListLoader<TopologyGroupMembership> loader = new InstanceListLoader<TopologyGroupMembership>(new TopologyGroupMembershipTable());
        loader.setConnectorFromSession(session);
        List<TopologyGroupMembership> memberships = loader.execute();
        return memberships;
    }

    /**
     * Joins the members as "[a, b]" to match the toString format of standard Java lists; with no
     * arguments it returns "[]".
     */
    private String list(Object... members) {
        StringBuilder list = new StringBuilder();
        list.append("[");
        for (int i = 0; i < members.length; i++) {
            if (i != 0) {
                list.append(", ");
            }
            list.append(members[i]);
        }
        list.append("]");
        return list.toString();
    }
}
