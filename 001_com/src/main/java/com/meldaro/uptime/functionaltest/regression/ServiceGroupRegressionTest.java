/*
 * Regression tests for saving service groups built from hosts, monitor instances, applications and
 * entity groups, and for deleting members that belong to them. setUp saves an application, a host
 * on the ERDCnode base and a ping monitor instance. It then saves a service group named test 1
 * whose master ids hold that instance's id. Tests reshape the shared serviceGroup and save it with
 * ServiceGroupDeletingSaver. They then load its association rows by service group id to check
 * their number, which host and entity group each pairs, and their clone references. The deletion
 * tests make no assertion about the result, so they pass whenever the delete does not throw.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.Application;
import com.meldaro.uptime.base.entity.ApplicationSaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupDeleter;
import com.meldaro.uptime.base.entity.group.EntityGroupMetaData;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByServiceGroupIdSetLoader;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.erdc.ERDCnode;
import com.meldaro.uptime.erdc.MonitorPing;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class ServiceGroupRegressionTest extends RegressionTestBase {

    private ServiceGroup serviceGroup;
    private ErdcBase testErdcBase1;
    private UptimeHost testHost1;
    private ErdcInstance testErdcInstance1;
    private Application testApplication1;
    /**
     * Holds testHost1's id after setUp and is passed to setEntityIds by tests that add the host as
     * a direct member.
     */
    private List<Long> entityIdList = new ArrayList<Long>();
    /**
     * setUp replaces this with a new list holding the monitor instance id. newServiceGroup passes
     * this list itself as master ids, without copying it.
     */
    private List<Long> masterIdList = new ArrayList<Long>();

    @Override
    protected void setUp() throws Exception
    {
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
        // Read after saveHost, so it holds the id the host was saved with.
        entityIdList.add(testHost1.getHostId());
   
        testErdcInstance1 = fixtureHelper.newErdcInstance(MonitorPing.class);
        fixtureHelper.saveToDatabase(testErdcInstance1, session);
        
        masterIdList = new ArrayList<Long>();
        masterIdList.add(testErdcInstance1.getId());
        // The group saved here has master ids only. Each test adds its own entities or entity
        // groups before saving again.
        serviceGroup = newServiceGroup();
        saveServiceGroup(serviceGroup);
    }

    public void testDeleteHostWhenHostMemberOfServiceGroup()
    {
        // Apart from this check, the test passes as long as the delete below completes without
        // throwing.
        assertNotNull(testHost1.getHostId());
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setSession(session);
        deleter.setHostId(testHost1.getHostId());
        deleter.delete();
    }

    public void testDisconnectInstanceFromApplication()
    {
        // Adding the host directly and saving creates the association whose clone id getClonedErdc
        // reads next.
        serviceGroup.setEntityIds(entityIdList);
        saveServiceGroup(serviceGroup);
        ErdcInstance clonedErdc = getClonedErdc();
        testApplication1.addMemberErdc(clonedErdc, false);
        saveApplication(testApplication1);
        // A new group with the same name and master list but an emptied host list is then saved
        // through the deleting saver.
        ServiceGroup sg = newServiceGroup();
        sg.getHostList().clear();
        saveServiceGroup(sg);
    }

    /**
     * Loads by id the instance referenced as the clone in the association returned by
     * getFirstAssociation.
     */
    private ErdcInstance getClonedErdc()
    {
        ServiceGroupAssociation firstAssociation = getFirstAssociation();
        ErdcInstanceLoader erdcLoader = new ErdcInstanceLoader();
        erdcLoader.setErdcInstanceId(firstAssociation.getCloneId());
        return erdcLoader.load(session);
    }

    /**
     * Walks the whole set and keeps the last element visited. With one association that is the one
     * returned, with several it depends on the set's iteration order, and with none it returns
     * null.
     */
    private ServiceGroupAssociation getFirstAssociation()
    {
        ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
        loader.setServiceGroupId(serviceGroup.getId());
        loader.setConnectorFromSession(session);
        Set<ServiceGroupAssociation> execute = (Set<ServiceGroupAssociation>) loader.execute();
        ServiceGroupAssociation firstAssociation = null;
        for (ServiceGroupAssociation serviceGroupAssociation : execute) {
            firstAssociation = serviceGroupAssociation;
        }
        return firstAssociation;
    }

    public void testDeleteErdcWhenHasApplicationMemebership()
    {
        testApplication1.addMemberErdc(testErdcInstance1, false);
        saveApplication(testApplication1);
        ErdcInstanceDeleter erdcDeleter = new ErdcInstanceDeleter();
        erdcDeleter.setSession(session);
        erdcDeleter.setErdcInstance(testErdcInstance1);
        // Deletes an instance that was just made a member of the application. The test passes if
        // this does not throw.
        erdcDeleter.delete();
    }

    public void testAddEntityGroup()
    {
        Long entityGroupId = addEntityGroupWithChildEntity();
        saveServiceGroup(serviceGroup);
        // The host reaches the group only through its entity group, so one association is
        // expected.
        assertAssociationCount(serviceGroup, 1);
        ServiceGroupAssociation association = getAssociation(serviceGroup.getId(), entityGroupId, testHost1.getHostId());
        assertNotNull(association);
    }

    public void testDeleteEntityGroup()
    {
        // The empty group is saved, set as the service group's only entity group, and the service
        // group is saved, which creates the join row read below.
        EntityGroup addedGroup = addEmptyEntityGroup();

        Collection<EntityGroup> entityGroupsInDB = getSavedEntityGroups();
        assertTrue(entityGroupsInDB.size() == 1);
        assertTrue(entityGroupAttached(entityGroupsInDB, addedGroup));

        // Deleting the entity group must also remove its join row, or the later count stays at 1.
        deleteEntityGroup(addedGroup);
        entityGroupsInDB = getSavedEntityGroups();
        assertTrue(entityGroupsInDB.size() == 0);
    }

    private EntityGroup addEmptyEntityGroup()
    {
        EntityGroup addedGroup = new EntityGroup();
        saveEntityGroup(addedGroup);
        addEntityGroups(addedGroup);
        saveServiceGroup(serviceGroup);
        return addedGroup;
    }

    /**
     * Uses Collection.contains, so the result depends on how EntityGroup defines equals.
     */
    private boolean entityGroupAttached(Collection<EntityGroup> entityGroups, EntityGroup expected)
    {
        if (!entityGroups.contains(expected)) {
            return false;
        }
        return true;
    }

    private void deleteEntityGroup(EntityGroup addedGroup)
    {
        EntityGroupDeleter deleter = new EntityGroupDeleter();
        deleter.setGroupId(addedGroup.getId());
        deleter.setSession(session);
        deleter.delete();
    }

    /**
     * Loads the entity groups whose id appears in servicegroup_entity_groups next to this service
     * group's id, meaning the groups linked to it by the last save.
     */
    private Collection<EntityGroup> getSavedEntityGroups()
    {
        CascadingJoinedLoader<EntityGroup> loader;
        loader = new CascadingJoinedLoader<EntityGroup>(new EntityGroupMetaData());
        loader.setJoinTable("servicegroup_entity_groups");
        loader.setNearColumn("servicegroup_id");
        loader.setNearId(serviceGroup.getId());
        loader.setFarColumn("entity_group_id");
        loader.setConnectorFromSession(session);
        Collection<EntityGroup> entityGroupsInDB = loader.execute();
        return entityGroupsInDB;
    }

    public void testAddEntityGroupAndDirectEntity()
    {
        Long entityGroupId = addEntityGroupWithChildEntity();
        serviceGroup.setEntityIds(entityIdList);
        saveServiceGroup(serviceGroup);
        // The same host is counted twice here: once as a direct entity and once through its entity
        // group.
        assertAssociationCount(serviceGroup, 2);
        // The lookup requires a non-null entity group id, so it finds the group-derived
        // association and skips the direct one.
        ServiceGroupAssociation association = getAssociation(serviceGroup.getId(), entityGroupId, testHost1.getHostId());
        assertNotNull(association);
        Collection<ServiceGroupAssociation> associations = loadAssociations(serviceGroup.getId());
        // Both associations for the same host are expected to carry one clone reference.
        assertSameCloneReference(associations);
    }

    /**
     * The group is saved first so it has an id, then the host is moved into it and saved again.
     * Last, the group is set on the service group, and the caller saves the service group.
     */
    private Long addEntityGroupWithChildEntity()
    {
        EntityGroup entityGroup = new EntityGroup();
        saveEntityGroup(entityGroup);
        testHost1.setEntityGroupId(entityGroup.getId());
        saveHost(testHost1);
        addEntityGroups(entityGroup);
        return entityGroup.getId();
    }

    public void testRecursiveEntityGroup()
    {
        // Recursion is switched on before the save. The host sits only in the child group, so the
        // single association must be recorded under the parent group's id.
        serviceGroup.setRecursive(true);
        Long parentEntityGroupId = addParentGroupWithChildGroupAndTransitiveEntity();
        saveServiceGroup(serviceGroup);
        assertAssociationCount(serviceGroup, 1);
        ServiceGroupAssociation association = getAssociation(serviceGroup.getId(), parentEntityGroupId, testHost1.getHostId());
        assertNotNull(association);
    }

    /**
     * Replaces the service group's entity group list instead of appending, so each call leaves
     * only the groups passed in.
     */
    private void addEntityGroups(EntityGroup... entityGroups)
    {
        List<Long> entityGroupIds = new ArrayList<Long>();
        for (EntityGroup entityGroup : entityGroups) {
            entityGroupIds.add(entityGroup.getId());
        }
        serviceGroup.setEntityGroupIds(entityGroupIds);
    }

    /**
     * The child is saved with the parent's id as its parent, and only the parent is attached to
     * the service group. This makes the host reachable only through the nesting.
     */
    private Long addParentGroupWithChildGroupAndTransitiveEntity()
    {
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
     * The first element sets the reference and each later one must equal it. For example,
     * references 7 and 7 pass, while 7 and 8 fail. An empty or single-element collection passes
     * trivially, and if the first reference is null, the next element becomes the reference.
     */
    private void assertSameCloneReference(Collection<ServiceGroupAssociation> associations)
    {
        Long cloneReference = null;
        for (ServiceGroupAssociation association : associations) {
            if (cloneReference == null) {
                cloneReference = association.getCloneReferenceId();
            } else {
                assertEquals(cloneReference, association.getCloneReferenceId());
            }
        }
    }

    private void assertAssociationCount(ServiceGroup serviceGroup, long count)
    {
        Collection<ServiceGroupAssociation> associations = loadAssociations(serviceGroup.getId());
        assertTrue(associations.size() == count);
    }

    /**
     * Returns the first loaded association whose entity id equals testHost1's id, whose entity
     * group id is non-null and equal to entityGroupId, and whose service group matches. Returns
     * null if none does.
     */
    private ServiceGroupAssociation getAssociation(Long serviceGroupId, Long entityGroupId, Long hostId)
    {
        Collection<ServiceGroupAssociation> savedAssociations = loadAssociations(serviceGroupId);
        for (ServiceGroupAssociation association : savedAssociations) {
            if (association.getEntityId().equals(testHost1.getHostId()) &&
                association.getEntityGroupId()!=null &&
                association.getEntityGroupId().equals(entityGroupId) &&
                association.getServiceGroupId().equals(serviceGroupId)) {
                return association;
            }
        }
        return null;
    }

    private Collection<ServiceGroupAssociation> loadAssociations(Long serviceGroupId)
    {
        ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
        loader.setServiceGroupId(serviceGroupId);
        loader.setConnectorFromSession(session);
        return (Collection<ServiceGroupAssociation>) loader.execute();
    }

    private void saveEntityGroup(EntityGroup group)
    {
        EntityGroupSaver saver= new EntityGroupSaver();
        saver.setSession(session);
        saver.save(group);
    }

    /**
     * The new group shares masterIdList itself, so later changes to that list would show in every
     * group built here.
     */
    private ServiceGroup newServiceGroup()
    {
        ServiceGroup serviceGroup = new ServiceGroup();
        serviceGroup.setName("test 1");
        serviceGroup.setMasterIds(masterIdList);
        return serviceGroup;
    }

    private void saveApplication(Application application)
    {
        ApplicationSaver saver = new ApplicationSaver();
        saver.setSession(session);
        saver.save(application);
    }

    private void saveHost(UptimeHost host)
    {
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host);
    }

    /**
     * The group is handed over through a setter, and save takes no arguments, unlike the other
     * savers in this class.
     */
    private void saveServiceGroup(ServiceGroup serviceGroup)
    {
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }
}
