/*
 * Regression test that deletes a host while it is still a member of a service group, and passes
 * only if the deletion throws nothing. setUp saves a fresh monitored host and a fresh service
 * group through the inherited session. The test then links them by saving the group again, and
 * deletes the host by its id. That delete relies on the earlier host save having set the id on the
 * object.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;

import java.util.Random;

public class Case2936Test extends RegressionTestBase {

	protected UptimeHost testHost1 = null;

	protected ServiceGroup testServiceGroup1 = null;
	
	private static Random random = new Random();

	@Override
	public void setUp() throws Exception {
		super.setUp();
		
		testHost1 = addNewHost();
		testServiceGroup1 = addNewServiceGroup();
	}
	
	public void testCanDeleteHostInServiceGroup() {
		// The host must be in the group before the delete, since that membership is the case under
		// test. There is no assertion, so only an exception fails the test.
		addHostToServiceGroup(testServiceGroup1, testHost1);
		
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setSession(session);
        deleter.setHostId(testHost1.getHostId());
        deleter.delete();
	}

	@Override
	public void tearDown() throws Exception {
		super.tearDown();
	}
	
	protected void addHostToServiceGroup(ServiceGroup serviceGroup, UptimeHost uptimeHost){

		ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
		saver.setSession(session);
		
		// The group object is changed in memory first, and the change only reaches storage through
		// the save below.
		serviceGroup.getHostList().add(uptimeHost);
		
		saver.setServiceGroup(serviceGroup);
		saver.save();
		
	}
	
	protected ServiceGroup addNewServiceGroup() {
		ServiceGroup serviceGroup = new ServiceGroup();
		
		// nextInt(100000) gives 0 to 99999, so names look like 'test service group #4217' and vary
		// between runs.
		String name = "test service group #" + random.nextInt(100000);
		serviceGroup.setName(name);
		
		String description = "test service group desc";
		serviceGroup.setDescription(description);
		
		ServiceGroupDeletingSaver sgSaver = new ServiceGroupDeletingSaver();
		sgSaver.setSession(session);
		
		sgSaver.setServiceGroup(serviceGroup);
		sgSaver.save();
		
		return serviceGroup;
	}
	
	protected UptimeHost addNewHost(){
		ErdcBaseByClassToRunLoader baseLoader = new ErdcBaseByClassToRunLoader();
		baseLoader.setClassToRun("com.meldaro.uptime.erdc.ERDCtru64");
		ErdcBase base = baseLoader.load(session);

		UptimeHost host = new UptimeHost();
		host.setErdcBase(base);
		host.setHostname("fake.host.com");
		host.setDisplayName("Test Host 1");
		host.setDescription("Test Host 1 Desc");
		host.setNumProcsToGet(25);
		host.setMonitored(true);

		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host);
		
		return host;
	}
}
