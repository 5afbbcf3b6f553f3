/*
 * Regression test that saving an ERDC instance through the data-service saver, targeted at a
 * service group, attaches the instance to that group directly. setUp saves one host and starts the
 * parameter map with the instance name. The test builds a service group holding just that host and
 * checks that it has no masters or associations. It then adds the target type and target id,
 * saves, reloads the group, and expects one master and one association.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByServiceGroupIdSetLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.DataServiceErdcInstanceSaver;

import java.util.ArrayList;
import java.util.Set;

public class DataServiceErdcInstanceRegressionTest extends RegressionTestBase

{

	private UptimeHost serviceGroupEntity;
	private DataServiceErdcInstanceSaver inputSaver;
	private Parameters userInput;

	@Override
    protected void setUp() throws Exception {
        super.setUp();
        serviceGroupEntity = helper.newUptimeHost("elinux");
        helper.save(serviceGroupEntity);
        inputSaver = new DataServiceErdcInstanceSaver();
        userInput = new Parameters();
        userInput.put("erdc_instance.name", "FSCAP Master");
    }
    
    public void testDirectlyAttachToServiceGroup() {
    	ServiceGroup createdServiceGroup = createServiceGroup();
    	assertHostCount(createdServiceGroup, 1);
    	assertMasterCount(createdServiceGroup, 0);
    	// These baseline counts of zero make the later counts of one attributable to this save.
    	assertAssociationCount(createdServiceGroup, 0);
    	// The id is read from the object passed to the save, so that save must have set it.
    	Long serviceGroupId = createdServiceGroup.getId();
    	userInput.put("erdc_instance.targetType", "2");
    	userInput.put("erdc_instance.target", serviceGroupId.toString());
    	// Target type 2, with the group id as target, is the combination the assertions below
    	// expect to produce the direct attachment.
    	userInput.setCommandType("save");
    	inputSaver.populate(userInput);
    	inputSaver.save(session);
    	ServiceGroup loaded = loadServiceGroup(createdServiceGroup);
    	assertMasterCount(loaded, 1);
    	assertAssociationCount(loaded, 1);
    }

	/**
	 * Counts the entity ids held on the given object in memory; nothing is reloaded.
	 */
	private void assertHostCount(ServiceGroup createdServiceGroup,
			int expected) {
		assertEquals(expected, createdServiceGroup.getEntityIds().size());
	}
    
	private void assertAssociationCount(ServiceGroup serviceGroup, int expected) {
		ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
		loader.setConnectorFromSession(session);
		loader.setServiceGroupId(serviceGroup.getId());
		Set<ServiceGroupAssociation> execute = loader.execute();
		assertEquals(expected, execute.size());
	}
    
	private void assertMasterCount(ServiceGroup serviceGroup, int expected) {
		// Checks both the id list and the loaded master list, so the two must agree in size.
		assertEquals(expected, serviceGroup.getMasterIds().size());
		assertEquals(expected, serviceGroup.getMasterList().size());
	}
    
	private ServiceGroup loadServiceGroup(ServiceGroup serviceGroup) {
		ServiceGroupLoader loader = new ServiceGroupLoader();
		loader.setId(serviceGroup.getId());
		ServiceGroup load = loader.load(session);
		return load;
	}

	private ServiceGroup createServiceGroup() {
		// The master list starts empty and the entity list holds only the setUp host, which gives
		// the counts of 0 and 1 checked first.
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
		ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
		saver.setSession(session);
		saver.setServiceGroup(serviceGroup);
		saver.save();
	}

}
