/*
 * Unit tests for Application.getStatus. They build memberships from bare ERDC instances with a
 * given state string and check that only host-check members count and that the worst state wins.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import junit.framework.TestCase;

public class ApplicationTest extends TestCase {
	
	private Application app;
	
	@Override
	protected void setUp() throws Exception {
		this.app = new Application();
	}
	
	public void testGetStatusWithNoMastersDefaultsToOk() {
		assertEquals("OK", app.getStatus());
	}

	public void testGetStatus() {
		master("CRIT");
		assertStatus("CRIT");
	}

	public void testGetStatusWithNonHostCheckMember() {
		regular("CRIT");
		assertStatus("OK");
	}

	public void testGetStatusWithTwoHostChecks() {
		master("CRIT");
		master("OK");
		assertStatus("CRIT");
	}
	
	/**
	 * Each call adds one more master, so these assertions only pass if OK ranks worse than MAINT,
	 * WARN worse than OK, and CRIT worse than WARN.
	 */
	public void testGetStatusChoosesWorst() {
		master("MAINT");
		assertStatus("MAINT");
		
		master("OK");
		assertStatus("OK");

		master("WARN");
		assertStatus("WARN");
		
		master("CRIT");
		assertStatus("CRIT");
	}
	
	private void master(String status) {
		ErdcInstance instance = new ErdcInstance();
		instance.getCurrentStatus().setStateString(status);
		app.addMemberErdc(instance, true);
	}

	private void regular(String status) {
		ErdcInstance instance = new ErdcInstance();
		instance.getCurrentStatus().setStateString(status);
		app.addMemberErdc(instance, false);
	}
	
	private void assertStatus(String status) {
		assertEquals(status, app.getStatus());
	}
}
