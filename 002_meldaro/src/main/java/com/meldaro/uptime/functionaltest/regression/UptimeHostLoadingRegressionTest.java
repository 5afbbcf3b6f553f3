/*
 * Saves a host of a given system type, reloads it by id and checks that the loader returns the
 * matching class. It expects UptimeHost for System and Application or ServiceLevelAgreement for
 * the other two types.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.application.Application;

public class UptimeHostLoadingRegressionTest extends RegressionTestBase {

	/**
	 * Holds the host loaded by the current test; each test overwrites it.
	 */
	private UptimeHost host;

	public void testLoadHost() throws Exception {
		host = createHost(SystemType.System);
		assertType(UptimeHost.class, host);
		String expectedClassName = UptimeHost.class.toString();
		String actualClassName = host.getClass().toString();
		assertEquals(expectedClassName, actualClassName);
	}

	public void testLoadApplication() throws Exception {
		host = createHost(SystemType.Application);
		assertType(Application.class, host);
	}

	public void testLoadSLA() throws Exception {
		host = createHost(SystemType.ServiceLevelAgreement);
		assertType(ServiceLevelAgreement.class, host);
	}

	private UptimeHost createHost(SystemType systemType) {
		UptimeHost host = new UptimeHost();
		host.setSystemType(systemType);
		
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host);

		UptimeHostLoader hostLoader = new UptimeHostLoader();
		hostLoader.setId(host.getHostId());

		UptimeHost load = hostLoader.load(session);
		return load;
	}

	/**
	 * Compares class names rather than using instanceof, so a subclass of the expected class
	 * fails. In testLoadHost, this rules out a plain system coming back as any subclass of
	 * UptimeHost.
	 */
	private void assertType(Class<? extends UptimeHost> expectedClass,
			UptimeHost host) {
		String expectedClassName = expectedClass.toString();
		String actualClassName = host.getClass().toString();
		assertEquals(expectedClassName, actualClassName);
	}
}
