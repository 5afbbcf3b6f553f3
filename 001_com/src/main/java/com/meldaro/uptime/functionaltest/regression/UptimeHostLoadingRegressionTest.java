/*
 * Regression tests checking that loading a saved host yields the Java class matching its system
 * type. System gives UptimeHost, Application gives Application and ServiceLevelAgreement gives
 * ServiceLevelAgreement. createHost saves a bare host with only the system type set, then loads it
 * back by the id read after saving. The assertions therefore check the loaded object, not the one
 * that was saved.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.Application;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;

public class UptimeHostLoadingRegressionTest extends RegressionTestBase {
	private UptimeHost host;

	public void testLoadHost() throws Exception {
		host = createHost(EntityTypes.SystemType.System);
		assertType(UptimeHost.class, host);
		// Repeats the check in assertType inline, comparing the full class strings directly.
		String expectedClassName = UptimeHost.class.toString();
		String actualClassName = host.getClass().toString();
		assertEquals(expectedClassName, actualClassName);
	}

	public void testLoadApplication() throws Exception {
		host = createHost(EntityTypes.SystemType.Application);
		assertType(Application.class, host);
	}

	public void testLoadSLA() throws Exception {
		host = createHost(EntityTypes.SystemType.ServiceLevelAgreement);
		assertType(ServiceLevelAgreement.class, host);
	}
	
	private UptimeHost createHost(EntityTypes.SystemType systemType) {
		UptimeHost host = new UptimeHost();
		host.setSystemType(systemType);
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host);
		UptimeHostLoader hostLoader = new UptimeHostLoader();
		hostLoader.setId(host.getHostId());
		// The loader receives the session only at load time, while the saver had it set
		// beforehand.
		UptimeHost load = hostLoader.load(session);
		return load;
	}
	
	/**
	 * Compares class names exactly, so a subclass of the expected class also fails, unlike an
	 * instanceof check.
	 */
	private void assertType(Class<? extends UptimeHost> expectedClass, UptimeHost host) {
		String expectedClassName = expectedClass.toString();
		String actualClassName = host.getClass().toString();
		assertEquals(expectedClassName, actualClassName);
	}
}
