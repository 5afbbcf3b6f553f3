/*
 * Regression tests that drive EntityGroupDataServiceSaver with form-style Parameters, then read
 * the database back to check three things: which group a host sits in, which parent an entity
 * group points at, and how many service group associations exist. setUp builds a fixture in the
 * test session. host1 is saved into the My Infrastructure group with an UNKNOWN status row, and
 * group1 is saved with only a name. Each test feeds name, id, parent, entities and entityGroups
 * keys to a saver. The private helpers reload hosts and groups by id or name, query the visibility
 * table and load associations.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupByNameLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByServiceGroupIdSetLoader;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupTable;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.dataservice.saver.EntityGroupDataServiceSaver;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.erdc.MonitorFTP;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class EntityGroupRegressionTest extends RegressionTestBase {
    private UptimeHost host1;
    private EntityGroup myInfrastructure;
    private EntityGroup group1;
    private UserGroup sysAdmin;

    /**
     * Order matters here: My Infrastructure is loaded before host1 is saved because its id becomes
     * the host's group, and the status row is built from host1.getHostId() only after saveHost has
     * run.
     */
    protected void setUp() throws Exception {
        super.setUp();
        host1 = new UptimeHost();
        host1.setSystemSubType(EntitySubTypes.SubType.Agent);

        final MyInfrastructureEntityGroupLoader groupLoader = new MyInfrastructureEntityGroupLoader();
        myInfrastructure = groupLoader.load(session);
        host1.setEntityGroupId(myInfrastructure.getId());
        saveHost(host1);
        saveEntityStatus(host1);

        group1 = new EntityGroup();
        group1.setName("Entity group #1");
        saveEntityGroup(group1);

        sysAdmin = getUserGroup("SysAdmin User Group");
    }

    /**
     * Inserts a new status row in the UNKNOWN state for the given host through an insert-only
     * saver, so it is meant for a host that has no status row yet.
     */
    private void saveEntityStatus(UptimeHost newEntity) {
        final EntityStatus newStatus = new EntityStatus(newEntity.getHostId(), ErdcSavedState.UNKNOWN);
        final InsertOnlySaver<EntityStatus> insertOnlySaver = new InsertOnlySaver<EntityStatus>(new EntityStatusTable());
        insertOnlySaver.save(newStatus, session);
    }

    /**
     * Saves a group exactly as given, without setting a parent; the tests later call
     * group1.getId().toString(), so they rely on this save filling in the id.
     */
    private void saveEntityGroup(EntityGroup group) {
        final EntityGroupSaver saver = new EntityGroupSaver();
        saver.setSession(session);
        saver.save(group);
    }

    /**
     * Checks the fixture itself: the reloaded host sits in My Infrastructure, and the SysAdmin
     * user group has a visibility row for it.
     */
    public void testSetup() throws Exception {
        final UptimeHost host = loadHost();
        assertEquals(myInfrastructure.getId(), host.getEntityGroupId());
        assertVisiblity(sysAdmin.getId(), host.getHostId());
    }

    /**
     * Creates group2 under My Infrastructure with host1 as its only entity in a single save;
     * afterwards host1 must belong to group2 and still be visible to SysAdmin.
     */
    public void testCreateEntityGroupWithOneEntity() throws Exception {
        Parameters input = new Parameters();
        String groupName = "group2";
        input.put("name", groupName);
        input.put("entities", host1.getHostId().toString());
        input.put("parent", myInfrastructure.getId().toString());

        EntityGroupDataServiceSaver dataServiceSaver = new EntityGroupDataServiceSaver();
        dataServiceSaver.populate(input);
        dataServiceSaver.save(session);

        final UptimeHost host = loadHost();
        EntityGroup group2 = getEntityGroup(groupName);
        assertEquals(group2.getId(), host.getEntityGroupId());
        assertVisiblity(sysAdmin.getId(), host.getHostId());
    }

    /**
     * host1 is first moved into group1 through the host saver, so the move under test starts from
     * a group other than My Infrastructure.
     */
    public void testMoveEntityFromOneGroupToAnother() throws Exception {
        host1.setEntityGroupId(group1.getId());
        saveHost(host1);

        // This first save has no id and no entities and creates group2, which is then looked up by
        // name to learn its id.
        Parameters input = new Parameters();
        String groupName = "group2";
        input.put("name", groupName);
        input.put("parent", myInfrastructure.getId().toString());

        EntityGroupDataServiceSaver dataServiceSaver = new EntityGroupDataServiceSaver();
        dataServiceSaver.populate(input);
        dataServiceSaver.save(session);
        EntityGroup group2 = getEntityGroup(groupName);

        // The same input map and saver are reused: the second save carries group2's id together
        // with host1, and the assertions expect host1 to have left group1 for group2.
        input.put("id", group2.getId().toString());
        input.put("entities", host1.getHostId().toString());
        dataServiceSaver.populate(input);
        dataServiceSaver.save(session);

        final UptimeHost host = loadHost();
        assertEquals(group2.getId(), host.getEntityGroupId());
        assertVisiblity(sysAdmin.getId(), host.getHostId());
    }

    /**
     * Puts group1 under a new group through the entityGroups key, then clears that key and expects
     * group1 to fall back under My Infrastructure instead of keeping the removed parent.
     */
    public void testAssignSubGroups() throws Exception {
        Parameters input = new Parameters();
        String groupName = "new group";
        input.put("name", groupName);
        input.put("parent", myInfrastructure.getId().toString());
        input.put("entityGroups", group1.getId().toString());

        EntityGroupDataServiceSaver dataServiceSaver = new EntityGroupDataServiceSaver();
        dataServiceSaver.populate(input);
        dataServiceSaver.save(session);

        EntityGroup parentGroup = getEntityGroup(groupName);
        EntityGroup subGroup = getEntityGroup(group1.getName());
        assertEquals(parentGroup.getId(), subGroup.getParentId());

        // An empty entityGroups string lists no sub groups; group1 is then reloaded by name
        // because the object loaded earlier still holds the old parent id.
        input.put("id", parentGroup.getId().toString());
        input.put("entityGroups", "");
        dataServiceSaver.populate(input);
        dataServiceSaver.save(session);
        subGroup = getEntityGroup(subGroup.getName());
        assertEquals(myInfrastructure.getId(), subGroup.getParentId());
    }

    //test to make sure that service group association building is called during an entity group save
    public void testUpdateServiceGroupsWithSubGroupsManipulation() {
        // The parent group starts with no hosts and no sub groups, so attaching it to the
        // recursive service group gives zero associations at first.
        EntityGroup parentGroup = createEntityGroup("parent group");
        ServiceGroup serviceGroup = createRecursiveServiceGroup();    //contains erdc
        addEntityGroupToServiceGroup(parentGroup, serviceGroup);
        assertAssociationCount(serviceGroup, 0);

        // host1 goes into group1 so that, once group1 becomes a sub group of the parent group, the
        // service group can reach host1 only through the parent.
        host1.setEntityGroupId(group1.getId());
        saveHost(host1);

        //Now simulate the UI. Set 'group1' IN INTO PARENT GROUP. set sub groups on parent group.
        Long subGroupId = group1.getId();
        Parameters input = inputWithSubGroupId(parentGroup, subGroupId);
        saveUserInput(input);

        // Exactly one association is expected: host1, recorded with the parent group's id as its
        // entity group.
        assertAssociationCount(serviceGroup, 1);
        assertIndirectAssociation(serviceGroup, host1, parentGroup);

        //Now unassign the group again
        input = inputWithSubGroupId(parentGroup, null);
        // A null sub group id turns into an empty entityGroups value, which takes group1 out of
        // the parent, so the count must drop back to zero.
        saveUserInput(input);
        assertAssociationCount(serviceGroup, 0);
    }

    /**
     * A new saver is built on each call, so nothing carries over between saves, unlike the reused
     * saver in the tests above.
     */
    private void saveUserInput(Parameters input) {
        EntityGroupDataServiceSaver dataServiceSaver = new EntityGroupDataServiceSaver();
        dataServiceSaver.populate(input);
        dataServiceSaver.save(session);
    }

    /**
     * Builds the full form for an existing group: its id, name and parent, plus at most one sub
     * group id. The group needs both an id and a parent id, since both are turned into strings
     * here; createEntityGroup sets the parent.
     */
    private Parameters inputWithSubGroupId(EntityGroup entityGroup, Long subGroupId) {
        Parameters input = new Parameters();
        input.put("id", entityGroup.getId().toString());
        input.put("name", entityGroup.getName());
        input.put("parent", entityGroup.getParentId().toString());
        String subGroupIds = "";
        if (subGroupId != null) {
            subGroupIds = subGroupId.toString();
        }
        input.put("entityGroups", subGroupIds);
        return input;
    }

    /**
     * Passes as soon as any association matches both the host id and the entity group id; equals
     * is called on the association's own values, so each association checked must have both of
     * them set.
     */
    private void assertIndirectAssociation(ServiceGroup serviceGroup, UptimeHost entity, EntityGroup entityGroup) {
        final Long expectedEntityId = entity.getHostId();
        final Long expectedEntityGroupId = entityGroup.getId();

        final Collection<ServiceGroupAssociation> execute = getAssociations(serviceGroup.getId());
        for (ServiceGroupAssociation association : execute) {
            if (association.getEntityId().equals(expectedEntityId) &&
                    association.getEntityGroupId().equals(expectedEntityGroupId)) {
                return;
            }
        }
        fail("Couldn't find indirect association for " + entity.getHostId() + " and group " + entityGroup.getId());
    }

    private void assertAssociationCount(ServiceGroup serviceGroup, int expectedCount) {
        final Collection<ServiceGroupAssociation> execute = getAssociations(serviceGroup.getId());
        assertEquals(expectedCount, execute.size());
    }

    /**
     * The loader's untyped result is cast to a raw Collection and returned unchecked as
     * associations.
     */
    private Collection<ServiceGroupAssociation> getAssociations(Long serviceGroupId) {
        final ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
        loader.setConnectorFromSession(session);
        loader.setServiceGroupId(serviceGroupId);
        return (Collection) loader.execute();
    }

    /**
     * Adds the entity group id to the in-memory service group, then saves the whole group again
     * through the same deleting saver used when it was created.
     */
    private void addEntityGroupToServiceGroup(EntityGroup parentGroup, ServiceGroup serviceGroup) {
        serviceGroup.addEntityGroupId(parentGroup.getId());
        save(serviceGroup);
    }

    private EntityGroup createEntityGroup(String name) {
        EntityGroup group = new EntityGroup();
        group.setName(name);
        group.setParentId(myInfrastructure.getId());
        final EntityGroupSaver saver = new EntityGroupSaver();
        saver.setSession(session);
        saver.save(group);
        return group;
    }

    /**
     * Saves an unassigned FTP monitor service first, then uses it as the only master of a service
     * group marked recursive; the later assertions expect associations for a host that sits only
     * in a sub group of the attached entity group.
     */
    private ServiceGroup createRecursiveServiceGroup() {
        ErdcInstance template = createUnassignedService();
        ServiceGroup serviceGroup = new ServiceGroup();
        serviceGroup.setName("Recursive group for Entity Group Data Saving");
        serviceGroup.setRecursive(true);
        serviceGroup.addMaster(template);
        save(serviceGroup);
        return serviceGroup;
    }

    /**
     * The saver needs both the service group and the session set before save(), which takes no
     * arguments.
     */
    private void save(ServiceGroup serviceGroup) {
        final ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setServiceGroup(serviceGroup);
        saver.setSession(session);
        saver.save();
    }

    private ErdcInstance createUnassignedService() {
        final ErdcInstance erdc = helper.newErdcInstance(MonitorFTP.class);
        final ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(erdc);
        return erdc;
    }

    private EntityGroup getEntityGroup(String groupName) {
        EntityGroupByNameLoader loader = new EntityGroupByNameLoader(groupName);
        return loader.load(session);
    }

    /**
     * Fails unless at least one row in user_group_entity_visibility matches both the user group id
     * and the host id.
     */
    private void assertVisiblity(final Long userGroupId, final Long hostId) {
        final JdbcQuery<Boolean> query = new JdbcQuery<Boolean>() {

            // Any row at all makes the result true, and with no rows it stays false; the loop only
            // tests whether a row exists.
            protected Boolean buildResult(ResultSet rs) throws SQLException {
                boolean expected = false;
                while (rs.next()) {
                    expected = true;
                }
                return expected;
            }

            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, userGroupId);
                stmt.setLong(2, hostId);
            }

            public String getSql() {
                return "select * from user_group_entity_visibility where user_group_id = ? and entity_id = ?";
            }
        };

        Boolean foundMatches = query.execute(session);
        if (!foundMatches) {
            fail("could not find user group visiibilty record.");
        }
    }

    /**
     * Looks up a user group by its exact name through the generic by-name loader over the user
     * group table.
     */
    private UserGroup getUserGroup(String groupName) {
        ByNameLoader<UserGroup> loader = new ByNameLoader<UserGroup>(new UserGroupTable());
        loader.setName(groupName);
        return loader.load(session);
    }

    /**
     * Reloads host1 by id from the database, so assertions see what the savers stored rather than
     * the in-memory fixture.
     */
    private UptimeHost loadHost() {
        final UptimeHostLoader hostLoader = new UptimeHostLoader();
        hostLoader.setId(host1.getHostId());
        UptimeHost host = hostLoader.load(session);
        return host;
    }

    /**
     * setUp uses this for host1's first insert, and tests use it to change host1's group directly.
     */
    private void saveHost(UptimeHost host) {
        final UptimeHostSaver hostSaver = new UptimeHostSaver();
        hostSaver.setSession(session);
        hostSaver.save(host);
    }
}
