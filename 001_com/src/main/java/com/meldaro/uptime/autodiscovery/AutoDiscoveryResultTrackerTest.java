/*
 * Tests the tracker's completion rule and its lazy creation of results. Each case starts from a
 * tracker with all four non-WMI stages marked done and no WMI login.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.wmi.WmiLogin;

import junit.framework.TestCase;

public class AutoDiscoveryResultTrackerTest extends TestCase {

	private AutoDiscoveryResultTracker completedTracker;

	@Override
	protected void setUp() throws Exception {
		completedTracker = new AutoDiscoveryResultTracker();
		completedTracker.setDonePing(true);
		completedTracker.setDoneAgent(true);
		completedTracker.setDoneSnmp(true);
		completedTracker.setDoneAddedSystems(true);
	}

	/**
	 * An IP not seen before yields a new result that carries that IP.
	 */
	public void testGetFreshEntry() {
		String ip = "10.1.1.1";
		AutoDiscoveryResult result = completedTracker.getSystemByIp(ip); 
		AutoDiscoveryResult newResult = new AutoDiscoveryResult();
		newResult.setIp(ip);
		assertEquals(newResult.getIp(), result.getIp());
	}
	
	public void testProcessCompleteWhenAllTasksDone() {
		assertTrue(completedTracker.isDone());
	}
	
	/**
	 * Expects a login built from these three values to report credentials, which makes WMI a
	 * required stage.
	 */
	public void testWmiConditionallyImpactsOverallDoneState() {
		WmiLogin wmiLogin = new WmiLogin("domain", "user", "pass");
		completedTracker.setWmiLogin(wmiLogin);
		assertFalse(completedTracker.isDone());
		completedTracker.setDoneWmi(true);
		assertTrue(completedTracker.isDone());
	}
	
	public void testProcessCompleteNotDoneWhenOneTaskLeft() {
		completedTracker.setDoneAgent(false);
		assertFalse(completedTracker.isDone());
	}
}
