package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.myinfrastructure.OS;

import junit.framework.TestCase;

public class AgentCheckTaskTest extends TestCase {

    private AgentCheckTask task;

    @Override
    protected void setUp() throws Exception {
        task = new AgentCheckTask(new AutoDiscoveryResultTracker(), "0.0.0.0");
    }

    public void testWindowsAgent() {
        // Mixed case such as "Windows" still matches because getOsType lowercases before
        // searching.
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
        // Trailing text after the keyword does not matter, since the check is a substring search.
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
        // This error text contains an address and a port but none of the keywords, so it maps to
        // NODE. A failed version request in doCheck takes the same path.
        OS node = task.getOsType("ERR Unable to contact Agent (10.1.1.200 on port 9998)");
        assertEquals(OS.NODE, node);
    }
}
