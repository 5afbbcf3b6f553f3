/*
 * Runs the NFS monitor against two named hosts and compares its message text. It also checks which
 * header strings isExportsList recognises. The expected messages tie the run tests to what those
 * hosts export.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.MonitorNFS;

import junit.framework.TestCase;

public class MonitorNFSTest extends TestCase {

	private String message;

	@Override
	protected void setUp() {
		// Called before each test for its effect; the returned value is not used.
		Uptime.getStartupConfig();
	}

	public void testHappyPath() {
		runNfsAgainst("nfs-host.example");
		assertEquals("1 mount available, /export/home", message);
	}

	public void testHostNotRunningNfs() {
	    runNfsAgainst("ci-host.example");
        assertEquals("No NFS mounts on this system.", message);
	}

	public void testIsExportsList() {
		MonitorNFS nfs = new MonitorNFS();
		assertFalse(nfs.isExportsList(null));
		assertFalse(nfs.isExportsList(""));
		// Both "Exports" and "Export", with either letter case at the start, are accepted; null
		// and empty input are not.
		assertTrue(nfs.isExportsList("Exports list"));
		assertTrue(nfs.isExportsList("Export list"));
		assertTrue(nfs.isExportsList("exports list"));
		assertTrue(nfs.isExportsList("Export list"));
	}

	/**
	 * Builds a fresh monitor, gives it only a "hostname" parameter, runs it directly on the
	 * calling thread and keeps its message for the assertion.
	 */
	private void runNfsAgainst(String hostname) {
		MonitorNFS nfs = new MonitorNFS();
		Parameters parameters = new Parameters();
		parameters.put("hostname", hostname);
		nfs.setParameters(parameters, 1L);
		nfs.run();
		message = nfs.getMessage();
	}

}
