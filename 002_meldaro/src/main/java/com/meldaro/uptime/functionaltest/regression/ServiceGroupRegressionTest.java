/*
 * Regression tests that save a service group in a shared session through a deleting saver, then
 * read back its stored associations, entity-group links and type to check them. setUp saves, in
 * turn, one application, one host, one ping monitor instance and a service group named "test 1"
 * whose master ids hold that instance. Tests change these fields, save the group again and inspect
 * the results. Every save and load uses the inherited session field. Entity groups reach the
 * service group only through setEntityGroupIds, and a host joins an entity group by its entity
 * group id.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupDeleter;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroupType;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByServiceGroupIdSetLoader;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.erdc.ERDCnode;
import com.meldaro.uptime.erdc.MonitorPing;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class ServiceGroupRegressionTest extends RegressionTestBase {

    /**
     * The group saved in setUp. Tests change it and save it again, and the loaders look it up by
     * its id or its name.
     */
    private ServiceGroup serviceGroup;
    private ErdcBase testErdcBase1;
    private UptimeHost testHost1;
    private ErdcInstance testErdcInstance1;
    private Application testApplication1;

    /**
     * Direct entity ids passed to setEntityIds. setUp puts only testHost1's host id here, so the
     * association counts the tests expect assume this list holds one element.
     */
    private final List<Long> entityIdList = new ArrayList<Long>();
    /**
     * setUp replaces this with a list holding only the monitor instance id. newServiceGroup passes
     * it as the master ids.
     */
    private List<Long> masterIdList = new ArrayList<Long>();

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        FixtureHelper fixtureHelper = new FixtureHelper();
        fixtureHelper.setSession(session);

        testApplication1 = new Application();
        testApplication1.setErdcBase(testErdcBase1);
        saveApplication(testApplication1);

        testErdcBase1 = fixtureHelper.getBase(ERDCnode.class);
        testHost1 = fixtureHelper.newUptimeHost("testhost1");
        testHost1.setErdcBase(testErdcBase1);
        saveHost(testHost1);
        // Read after saveHost, so this is the id the host carries once it is saved. It is the only
        // direct entity in entityIdList.
        entityIdList.add(testHost1.getHostId());

        testErdcInstance1 = fixtureHelper.newErdcInstance(MonitorPing.class);
        fixtureHelper.saveToDatabase(testErdcInstance1, session);
        // Replaced rather than appended to, so the list holds exactly one id: the instance saved
        // just above.
        masterIdList = new ArrayList<Long>();
        masterIdList.add(testErdcInstance1.getId());

        // The group is first saved with master ids only. Tests that need entities or entity groups
        // set them and save again.
        serviceGroup = newServiceGroup();

        saveServiceGroup(serviceGroup);
    }

    /**
     * Checks that the VSPHERE type survives a save followed by a reload by name.
     */
    public void testVsphereGroupType() {
        serviceGroup.setServiceGroupType(ServiceGroupType.VSPHERE);
        saveServiceGroup(serviceGroup);

        ServiceGroup serviceGroupLoaded = loadServiceGroup();
        assertEquals(ServiceGroupType.VSPHERE, serviceGroupLoaded.getServiceGroupType());
    }

    /**
     * Finds the group by the name newServiceGroup gave it, using a name loader over the
     * service-group table.
     */
    private ServiceGroup loadServiceGroup() {
        ByNameLoader<ServiceGroup> loader = new ByNameLoader<ServiceGroup>(new ServiceGroupTable());
        loader.setName(serviceGroup.getName());
        ServiceGroup serviceGroupLoaded = loader.load(session);
        return serviceGroupLoaded;
    }

    /**
     * Passes as long as the delete completes without throwing. Nothing is asserted afterwards.
     */
    public void testDeleteHostWhenHostMemberOfServiceGroup() {
        assertNotNull(testHost1.getHostId());
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setSession(session);
        deleter.setHostId(testHost1.getHostId());
        deleter.delete();
    }

    /**
     * Saves the group with the host as a direct entity and adds to the application the instance
     * named by one association's clone id. It then saves a second group from newServiceGroup with
     * its host list cleared. The test passes if none of these steps throws.
     */
    public void testDisconnectInstanceFromApplication() {
        serviceGroup.setEntityIds(entityIdList);
        saveServiceGroup(serviceGroup);
        ErdcInstance clonedErdc = getClonedErdc();
        testApplication1.addMemberErdc(clonedErdc, false);
        saveApplication(testApplication1);

        ServiceGroup sg = newServiceGroup();

        sg.getHostList().clear();
        saveServiceGroup(sg);
    }

    /**
     * Loads the ERDC instance whose id is the clone id of the association from
     * getFirstAssociation. That association must exist, or the call on null throws.
     */
    private ErdcInstance getClonedErdc() {
        ServiceGroupAssociation firstAssociation = getFirstAssociation();
        ErdcInstanceLoader erdcLoader = new ErdcInstanceLoader();
        erdcLoader.setErdcInstanceId(firstAssociation.getCloneId());
        return erdcLoader.load(session);
    }

    private ServiceGroupAssociation getFirstAssociation() {
        ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
        loader.setServiceGroupId(serviceGroup.getId());
        loader.setConnectorFromSession(session);
        Set<ServiceGroupAssociation> execute = loader.execute();
        ServiceGroupAssociation firstAssociation = null;
        // Keeps the element visited last. With one association in the set that is the only one;
        // with none, the method returns null.
        for (ServiceGroupAssociation serviceGroupAssociation : execute) {
           firstAssociation = serviceGroupAssociation;
        }
        return firstAssociation;
    }

    /**
     * Adds the instance to the application before deleting it, so the delete runs on an instance
     * that has an application membership. Passes if no exception is thrown.
     */
    public void testDeleteErdcWhenHasApplicationMemebership() {
        testApplication1.addMemberErdc(testErdcInstance1, false);
        saveApplication(testApplication1);

        ErdcInstanceDeleter erdcDeleter = new ErdcInstanceDeleter();
        erdcDeleter.setSession(session);
        erdcDeleter.setErdcInstance(testErdcInstance1);
        erdcDeleter.delete();
    }

    /**
     * The host is placed in a new entity group, so exactly one association is expected, and it
     * must be tagged with that group's id.
     */
    public void testAddEntityGroup() {
        Long entityGroupId = addEntityGroupWithChildEntity();
        saveServiceGroup(serviceGroup);

        assertAssociationCount(serviceGroup, 1);
        ServiceGroupAssociation association = getAssociation(serviceGroup.getId(), entityGroupId);
        assertNotNull(association);
    }

    /**
     * Attaches an empty entity group and checks it is the only group joined to the service group.
     * It then deletes the group and expects the join to be empty.
     */
    public void testDeleteEntityGroup() {
        EntityGroup addedGroup = addEmptyEntityGroup();

        Collection<EntityGroup> entityGroupsInDB = getSavedEntityGroups();
        assertTrue(entityGroupsInDB.size() == 1);
        // Depends on EntityGroup's equals to match the loaded copy against the instance saved
        // here.
        assertTrue(entityGroupAttached(entityGroupsInDB, addedGroup));

        deleteEntityGroup(addedGroup);

        //check that it got deleted
        entityGroupsInDB = getSavedEntityGroups();
        assertTrue(entityGroupsInDB.size() == 0);
    }

    /**
     * The group is saved first so it has an id for addEntityGroups to collect. The service group
     * is then saved again so the join row is written.
     */
    private EntityGroup addEmptyEntityGroup() {
        EntityGroup addedGroup = new EntityGroup();
        saveEntityGroup(addedGroup);
        addEntityGroups(addedGroup);
        saveServiceGroup(serviceGroup);
        return addedGroup;
    }

    private boolean entityGroupAttached(Collection<EntityGroup> entityGroups, EntityGroup expected) {
        if (!entityGroups.contains(expected)) return false;
        return true;
    }

    private void deleteEntityGroup(EntityGroup addedGroup) {
        EntityGroupDeleter deleter = new EntityGroupDeleter();
        deleter.setGroupId(addedGroup.getId());
        deleter.setSession(session);
        deleter.delete();
    }

    /**
     * Reads entity groups through the servicegroup_entity_groups join table. servicegroup_id is
     * matched to this group's id, and entity_group_id is resolved to rows of the entity-group
     * table.
     */
    private Collection<EntityGroup> getSavedEntityGroups() {
        CascadingJoinedLoader<EntityGroup> loader = new CascadingJoinedLoader<EntityGroup>(new EntityGroupTable());
        loader.setJoinTable("servicegroup_entity_groups");
        loader.setNearColumn("servicegroup_id");
        loader.setNearId(serviceGroup.getId());
        loader.setFarColumn("entity_group_id");
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    /**
     * The host is reached both directly and through its entity group, so two associations are
     * expected. assertSameCloneReference then requires both to share one clone reference id.
     */
    public void testAddEntityGroupAndDirectEntity() {
        Long entityGroupId = addEntityGroupWithChildEntity();
        serviceGroup.setEntityIds(entityIdList);
        saveServiceGroup(serviceGroup);

        assertAssociationCount(serviceGroup, 2);
        ServiceGroupAssociation association = getAssociation(serviceGroup.getId(), entityGroupId);
        assertNotNull(association);

        Collection<ServiceGroupAssociation> associations = loadAssociations(serviceGroup.getId());
        assertSameCloneReference(associations);
    }

    /**
     * Saves an empty group to get its id, moves testHost1 into it and saves the host again, then
     * sets it as the service group's only entity group. The caller must still save the service
     * group.
     */
    private Long addEntityGroupWithChildEntity() {
        EntityGroup entityGroup = new EntityGroup();
        saveEntityGroup(entityGroup);
        testHost1.setEntityGroupId(entityGroup.getId());
        saveHost(testHost1);
        addEntityGroups(entityGroup);

        return entityGroup.getId();
    }

    /**
     * With recursive set, the host two levels down (inside a child of the parent group) should
     * give one association tagged with the parent group's id.
     */
    public void testRecursiveEntityGroup() {
        serviceGroup.setRecursive(true);
        Long parentEntityGroupId = addParentGroupWithChildGroupAndGrandChildEntity();
        saveServiceGroup(serviceGroup);
        assertAssociationCount(serviceGroup, 1);
        ServiceGroupAssociation association = getAssociation(serviceGroup.getId(), parentEntityGroupId);
        assertNotNull(association);
    }

    /**
     * Replaces, rather than appends to, the service group's entity group ids. For example,
     * addEntityGroups(g1) followed by addEntityGroups(g2) leaves only g2's id.
     */
    private void addEntityGroups(EntityGroup... entityGroups) {
        List<Long> entityGroupIds = new ArrayList<Long>();
        for(EntityGroup entityGroup : entityGroups) {
            entityGroupIds.add(entityGroup.getId());
        }
        serviceGroup.setEntityGroupIds(entityGroupIds);
    }

    /**
     * The parent is saved first so the child can carry its id as its parent id. Only the parent is
     * attached to the service group; the host sits in the child.
     */
    private Long addParentGroupWithChildGroupAndGrandChildEntity() {
        EntityGroup parentEntityGroup = new EntityGroup();
        saveEntityGroup(parentEntityGroup);
        EntityGroup childEntityGroup = new EntityGroup();
        childEntityGroup.setParentId(parentEntityGroup.getId());
        saveEntityGroup(childEntityGroup);
        addEntityGroups(parentEntityGroup);
        testHost1.setEntityGroupId(childEntityGroup.getId());
        saveHost(testHost1);

        return parentEntityGroup.getId();
    }

    /**
     * Takes the first non-null clone reference id as the expected value and compares each later
     * association to it. An empty or one-element collection passes. A leading null makes the next
     * value the expected one instead.
     */
    private void assertSameCloneReference(Collection<ServiceGroupAssociation> associations) {
        Long cloneReference = null;
        for (ServiceGroupAssociation association : associations) {
            if(cloneReference == null) {
                cloneReference = association.getCloneReferenceId();
            } else {
                assertEquals(cloneReference, association.getCloneReferenceId());
            }
        }
    }

    private void assertAssociationCount(ServiceGroup serviceGroup, long count) {
        Collection<ServiceGroupAssociation> associations = loadAssociations(serviceGroup.getId());
        // Compares an int size against a long count. The int widens, so a count of 1 matches a
        // size of 1.
        assertTrue(associations.size() == count);
    }

    /**
     * Returns the first loaded association that belongs to serviceGroupId, is for testHost1, and
     * has a non-null entity group id equal to entityGroupId. Returns null if none matches.
     * Associations with no entity group id are skipped, so only group-derived ones can match.
     */
    private ServiceGroupAssociation getAssociation(Long serviceGroupId, Long entityGroupId) {
        Collection<ServiceGroupAssociation> savedAssociations = loadAssociations(serviceGroupId);
        for (ServiceGroupAssociation association : savedAssociations) {
            if(!association.getEntityId().equals(testHost1.getHostId())) continue;
            if(association.getEntityGroupId() == null) continue;
            if(!association.getEntityGroupId().equals(entityGroupId)) continue;
            if(!association.getServiceGroupId().equals(serviceGroupId)) continue;

            return association;
        }
        return null;
    }

    private Collection<ServiceGroupAssociation> loadAssociations(Long serviceGroupId) {
        ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
        loader.setServiceGroupId(serviceGroupId);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private void saveEntityGroup(EntityGroup group) {
        EntityGroupSaver saver = new EntityGroupSaver();
        saver.setSession(session);
        saver.save(group);
    }

    /**
     * Builds an unsaved group named "test 1" whose master ids come from masterIdList.
     */
    private ServiceGroup newServiceGroup() {
        ServiceGroup serviceGroup = new ServiceGroup();
        serviceGroup.setName("test 1");
        serviceGroup.setMasterIds(masterIdList);

        return serviceGroup;
    }

    private void saveApplication(Application application) {
        ApplicationSaver saver = new ApplicationSaver();
        saver.setSession(session);
        saver.save(application);
    }

    private void saveHost(UptimeHost host) {
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host);
    }

    /**
     * Each save uses a new ServiceGroupDeletingSaver bound to the shared session. Tests call this
     * after each change to the group.
     */
    private void saveServiceGroup(ServiceGroup serviceGroup) {
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }
}
