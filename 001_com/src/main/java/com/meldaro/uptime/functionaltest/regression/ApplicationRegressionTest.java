/*
 * Sets up a host on an ERDCnode base, a ping instance on that host, and an application on the same
 * base that holds the instance as a member. Each test then deletes either the application or the
 * host through UptimeHostDeleter. An Application is passed to the same save and delete helpers as
 * a host, so it is handled here as an UptimeHost.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.Application;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.ERDCnode;
import com.meldaro.uptime.erdc.MonitorPing;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;
import com.meldaro.uptime.test.TestingUtil;

public class ApplicationRegressionTest extends RegressionTestBase {
	private UptimeHost testHost1;
	private Application testApplication1;
	private ErdcBase testErdcBase1;
	private ErdcInstance testErdcInstance1;
	
	public void testDeleteApplicationWithMemberInstance() {
		deleteHost(testApplication1);
		testApplication1 = null;
		// TODO actually test something here
	}
	
	public void testDeleteHostWithERdcsInApplication() {
		deleteHost(testHost1);
		testHost1 = null;
		// TODO actually test something here
	}
	
	private void deleteHost(UptimeHost host) {
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setSession(session);
		deleter.setHostId(host.getHostId());
		// Deletion goes by host id alone, so an Application is also removed through its host id.
		deleter.delete();		
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		FixtureHelper fixtureHelper = new FixtureHelper();
		fixtureHelper.setSession(session);
	    // This one base is shared by the host and the application.
	    testErdcBase1 = fixtureHelper.getBase(ERDCnode.class);
	    testHost1 = fixtureHelper.newUptimeHost("testhost1");
	    testHost1.setErdcBase(testErdcBase1);
	    saveHost(testHost1);
	    
	    testErdcInstance1 = fixtureHelper.newErdcInstance(MonitorPing.class);
	    testErdcInstance1.setUptimeHost(testHost1);
	    fixtureHelper.saveToDatabase(testErdcInstance1);
	    
	    testApplication1 = new Application();
	    testApplication1.setErdcBase(testErdcBase1);
	    // The member flag is taken from the instance itself, through isHostCheck.
	    testApplication1.addMemberErdc(testErdcInstance1, testErdcInstance1.isHostCheck());
	    TestingUtil.describe(testApplication1);
	    saveHost(testApplication1);
	}

	private void saveHost(UptimeHost host) {
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}
}
