/*
 * Checks that a DatabaseCheck built from a StartupConfig holding a fixed MySQL connection
 * definition reports itself not acceptable.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.runchecks.DatabaseCheck;
import com.meldaro.uptime.test.SlowTest;

import junit.framework.TestCase;

@SlowTest
public class DatabaseCheckTest extends TestCase {

	private StartupConfig testConfig = null;
	private ConnectionDefinition testConnectionDefinition = null;
	private DatabaseCheck check = null;
	
	/**
	 * Tests that the check is not acceptable with the test connection
	 * definition.
	 */
	public void testParamsNotSet() {
		boolean acceptable = check.acceptable();
		
		assertFalse(acceptable);
	}
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		// The first constructor argument is an empty string. The test expects acceptable() to
		// return false for this definition.
		testConnectionDefinition = new ConnectionDefinition("", "mysql", "hostname", 3308, "uptime_v4", "uptime", "uptime");
		testConfig = new StartupConfig();
		testConfig.setConnectionDefinition(testConnectionDefinition);
				
		// setUp builds a fresh config and check before every test method, so tests share no state.
		check = new DatabaseCheck(testConfig);
	}

}
