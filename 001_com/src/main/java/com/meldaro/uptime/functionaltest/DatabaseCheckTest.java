/*
 * JUnit test that builds a DatabaseCheck from a StartupConfig holding a MySQL connection
 * definition and asserts that acceptable() returns false. setUp rebuilds the definition, the
 * config and the check before each test method, so tests never share a check.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.runchecks.DatabaseCheck;

import junit.framework.TestCase;

public class DatabaseCheckTest extends TestCase {
	
	private StartupConfig testConfig = null;
	private ConnectionDefinition testConnectionDefinition = null;
	private DatabaseCheck check = null;

    /**
     * Expects the check to reject the definition built in setUp.
     */
    public void testParamsNotSet() {
        boolean acceptable = this.check.acceptable();
        assertFalse(acceptable);
    }

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		testConnectionDefinition = new ConnectionDefinition("", "mysql", "hostname", 3308, "uptime_v4", "uptime", "uptime");
		testConfig = new StartupConfig();
		testConfig.setConnectionDefinition(testConnectionDefinition);
		check = new DatabaseCheck(testConfig);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

}
