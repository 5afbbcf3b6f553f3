/*
 * Regression test that saves an ERDC instance through ErdcInstanceDataServiceSaver with form-style
 * parameters aimed at a service group, then reloads that group to check its masters and stored
 * associations. setUp saves one host and prepares the saver and an input map that already holds
 * the instance name. The test creates a service group containing that host and no masters, adds
 * the target keys, and runs populate before save.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByServiceGroupIdSetLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceDataServiceSaver;

import java.util.ArrayList;
import java.util.Set;

public class ErdcInstanceDataServiceSaverRegressionTest extends RegressionTestBase {

    /**
     * Host placed in the created service group, and the group's only entity.
     */
    private UptimeHost serviceGroupEntity;
    private ErdcInstanceDataServiceSaver inputSaver;
    private Parameters userInput;

    /**
     * The name key is set here so every test starts with it; each test adds the target keys it
     * needs.
     */
    protected void setUp() throws Exception {
        super.setUp();
        serviceGroupEntity = helper.newUptimeHost("elinux");
        helper.save(serviceGroupEntity);
        inputSaver = new ErdcInstanceDataServiceSaver();
        userInput = new Parameters();
        userInput.put("erdc_instance.name", "FSCAP Master");
    }

    /**
     * Before the save the group holds its one host, no master and no association. After saving an
     * instance aimed at the group, the reloaded group must hold one master and one association.
     */
    public void testDirectlyAttachToServiceGroup() {
        final ServiceGroup createdServiceGroup = createServiceGroup();
        assertHostCount(createdServiceGroup, 1);
        assertMasterCount(createdServiceGroup, 0);
        assertAssociationCount(createdServiceGroup, 0);

        Long serviceGroupId = createdServiceGroup.getId();
        userInput.put("erdc_instance.targetType", ErdcTargetType.ServiceGroup.id.toString());
        userInput.put("erdc_instance.target", serviceGroupId.toString());
        userInput.put("erdc_instance.erdc_base_id", "1");
        userInput.put("commandType", "save");
        // populate must run before save, which writes through the test session.
        inputSaver.populate(userInput);
        inputSaver.save(session);

        // Reloaded so the counts reflect the database rather than the object built before the
        // save.
        final ServiceGroup serviceGroup = loadServiceGroup(createdServiceGroup);
        final int expectedCount = 1;
        assertMasterCount(serviceGroup, expectedCount);
        assertAssociationCount(serviceGroup, expectedCount);
    }

    /**
     * Reads the entity ids of the object passed in, which here is the in-memory group, not a
     * reloaded copy.
     */
    private void assertHostCount(ServiceGroup createdServiceGroup, int expected) {
        assertEquals(expected, createdServiceGroup.getEntityIds().size());
    }

    /**
     * Counts the association rows stored for the service group id; the loader's result is cast to
     * a raw Set.
     */
    private void assertAssociationCount(ServiceGroup serviceGroup, int expected) {
        ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
        loader.setConnectorFromSession(session);
        loader.setServiceGroupId(serviceGroup.getId());
        final Set<ServiceGroupAssociation> execute = (Set) loader.execute();
        assertEquals(expected, execute.size());
    }

    /**
     * Checks both the master id list and the master object list, so the two must agree in size.
     */
    private void assertMasterCount(ServiceGroup serviceGroup, int expected) {
        assertEquals(expected, serviceGroup.getMasterIds().size());
        assertEquals(expected, serviceGroup.getMasterList().size());
    }

    private ServiceGroup loadServiceGroup(ServiceGroup serviceGroup) {
        ServiceGroupLoader loader = new ServiceGroupLoader();
        loader.setId(serviceGroup.getId());
        ServiceGroup load = loader.load(session);
        return load;
    }

    /**
     * Builds a group whose master list is empty and whose host list holds only the setUp host,
     * saves it through the deleting saver, and returns that same object.
     */
    private ServiceGroup createServiceGroup() {

        ArrayList<Long> serviceIdList = new ArrayList<Long>();

        ArrayList<Long> hostIdList = new ArrayList<Long>();
        hostIdList.add(serviceGroupEntity.getHostId());

        ServiceGroup serviceGroup = new ServiceGroup();
        serviceGroup.setName("ServiceGroupForErdcTest");
        serviceGroup.setMasterIds(serviceIdList);
        serviceGroup.setEntityIds(hostIdList);
        saveServiceGroup(serviceGroup);

        return serviceGroup;

    }

    private void saveServiceGroup(ServiceGroup serviceGroup) {
        final ServiceGroupDeletingSaver serviceGroupSaver = new ServiceGroupDeletingSaver();
        serviceGroupSaver.setSession(session);
        serviceGroupSaver.setServiceGroup(serviceGroup);
        serviceGroupSaver.save();
    }
}
