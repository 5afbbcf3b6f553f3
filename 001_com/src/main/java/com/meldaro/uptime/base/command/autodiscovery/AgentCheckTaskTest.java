/*
 * Checks getOsType against one sample version string per OS keyword and one connection error
 * string. The samples use mixed letter case, which the lower-casing in getOsType absorbs; the
 * error text matches no keyword and so yields NODE. Only getOsType is called, so the task's
 * address is never contacted.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult.OS;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;

import junit.framework.TestCase;

public class AgentCheckTaskTest extends TestCase {
	
	private AgentCheckTask task;
	
	@Override
	protected void setUp() throws Exception {
		// The address is only stored; no agent call happens in these tests.
		task = new AgentCheckTask(new AutoDiscoveryResultTracker(), "0.0.0.0");
	}
	
	public void testWindowsAgent() {
		OS windows = task.getOsType("up.time Windows-MS-agent 4.1.0.1080");
		assertEquals(OS.WINDOWS, windows);
	}
	
	public void testLinuxAgent() {
		OS linux = task.getOsType("up.time agent 4.1.5-99 linux");
		assertEquals(OS.LINUX, linux);
	}
	
	public void testHpuxAgent() {
		OS hpux = task.getOsType("up.time agent 3.7 HP-UX");
		assertEquals(OS.HPUX, hpux);
	}
	
	public void testTru64Agent() {
		OS tru64 = task.getOsType("up.time agent 3.8 Tru64");
		assertEquals(OS.TRU64, tru64);
	}
	
	public void testSolarisAgent() {
		OS solaris = task.getOsType("up.time agent 4.1 solaris 31");
		assertEquals(OS.SOLARIS, solaris);
	}
	
	public void testAixAgent() {
		OS aix = task.getOsType("up.time agent 4.1.1 AIX");
		assertEquals(OS.AIX, aix);
	}
	
	public void testIrixAgent() {
		OS irix = task.getOsType("up.time agent 4.1.0 IRIX");
		assertEquals(OS.IRIX, irix);
	}
	
	public void testNoAgent() {
		OS node = task.getOsType("ERR Unable to contact Agent (10.1.1.200 on port 9998)");
		assertEquals(OS.NODE, node);
	}

}
