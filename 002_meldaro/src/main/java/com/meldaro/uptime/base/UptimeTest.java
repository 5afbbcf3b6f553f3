/*
 * Drives Uptime.main with a stub UptimeInstance whose environment check and run step are
 * controlled by fields. The tests check that an unacceptable environment or a failing run ends in
 * a RuntimeException with the fixed message, and that runUptime is reached only when the
 * environment passes. setUp installs the stub and turns wrapped mode on, and tearDown turns it
 * off.
 */
package com.meldaro.uptime.base;

import junit.framework.TestCase;

public class UptimeTest extends TestCase {

	private static final String expectedExitWithErrorString = "up.time can not run, exiting...";
	private UptimeInstance uptime ;
	private boolean uptimeRan;
	@SuppressWarnings("unused")
	private final boolean initUserMapCalled = false;
	private boolean databaseAvailable;
	/**
	 * Not set in setUp, so it starts false in each test, since JUnit 3 makes a fresh instance per
	 * test method, until a test sets it.
	 */
	private boolean icmpAvailable;
	private String[] args;

	@Override
	protected void setUp() throws Exception {
		uptimeRan = false;
		databaseAvailable = true;

		// The stub touches no threads, database or config; it only records that runUptime was
		// reached and combines the two flags.
		uptime = new UptimeInstance() {
			@Override
			public void runUptime() {
				uptimeRan = true;
			}

			@Override
			public boolean isEnvironmentAcceptable() {
				return databaseAvailable && icmpAvailable;
			}
		};
		
		Uptime.setUptime(uptime);
		Uptime.setWrapped(true);
		
		args = new String[] { "src/com/meldaro/uptime/base/bogusConfigFile.txt" };
	}

	@Override
	protected void tearDown() throws Exception {
		Uptime.setWrapped(false);
	}

	public void testNoIcmpExeExitsWithError() throws Exception {
		// databaseAvailable stays true from setUp, so the ICMP flag alone decides the outcome.
		icmpAvailable = false;
		try {
			Uptime.main(args);
			fail("Expected RuntimeException");
		} catch (RuntimeException e) {
			assertEquals(expectedExitWithErrorString, e.getMessage());
		}
		assertFalse(uptimeRan);
	}

	public void testIcmpExeOKRunsUptime() throws Exception {
		icmpAvailable = true;
		databaseAvailable = true;
		// Runs with no arguments, unlike the failing cases.
		Uptime.main(new String[0]);

		assertTrue(uptimeRan);
	}

	public void testNoDatabaseExitsWithError() throws Exception {
		databaseAvailable = false;
		try {
			Uptime.main(args);
			fail("Expected RuntimeException");
		} catch (RuntimeException e) {
			assertEquals(expectedExitWithErrorString, e.getMessage());
		}
		assertFalse(uptimeRan);
	}

	public void testUpgradeFailsResultsInFatalError() {
		// This stub passes the environment check but throws from runUptime, simulating a failed
		// upgrade.
		UptimeInstance uptimeInstance = new UptimeInstance() {
			@Override
			public void runUptime() throws Exception {
				throw new Exception("test upgrade failure");
			}

			@Override
			public boolean isEnvironmentAcceptable() {
				return true;
			}
		};

		// Replaces the stub from setUp for this test only; wrapped mode is still on from setUp.
		Uptime.setUptime(uptimeInstance);
		
		try {
			Uptime.main(args);
			fail("Expected RuntimeException");
		} catch (RuntimeException e) {
			assertEquals(expectedExitWithErrorString, e.getMessage());
			assertNotNull(e.getCause());
			// The cause must be the exact exception runUptime threw, not another wrapper around
			// it.
			assertEquals(Exception.class, e.getCause().getClass());
			assertEquals("test upgrade failure", e.getCause().getMessage());
		}
		assertFalse(false);
	}

}
