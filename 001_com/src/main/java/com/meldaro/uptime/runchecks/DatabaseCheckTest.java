/*
 * JUnit 3 test of DatabaseCheck; setUp builds a fresh StartupConfig and check before each test.
 */
package com.meldaro.uptime.runchecks;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.configuration.StartupConfig;

import junit.framework.TestCase;

public class DatabaseCheckTest extends TestCase {

	private DatabaseCheck check = null;
	private StartupConfig startupConfig;

	public void testNonMySQLDatabaseAlwaysPasses() {
		// The test passes only if the check returns true for this definition. In DatabaseCheck
		// that happens when its data source is null or a connection opens.
		startupConfig.setConnectionDefinition(new ConnectionDefinition(null, "bogus", null, 0, null, null, null));
		boolean result = check.acceptable();
		assertTrue(result);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		startupConfig = new StartupConfig();
		check = new DatabaseCheck(startupConfig);
	}

	@Override
	protected void tearDown() throws Exception {
		check = null;
		super.tearDown();
	}

}
