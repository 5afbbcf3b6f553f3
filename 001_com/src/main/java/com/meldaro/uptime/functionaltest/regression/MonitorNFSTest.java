/*
 * Runs the NFS monitor against live hosts by name and checks its message, and also unit-checks the
 * exports-list header match. It uses no database session, so it extends TestCase directly.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.MonitorNFS;

import junit.framework.TestCase;

import org.apache.log4j.PropertyConfigurator;

public class MonitorNFSTest extends TestCase {
	private String	message;

	@Override
	public void setUp () {
		// Logging and the product config must be loaded before any monitor runs.
		PropertyConfigurator.configure ("log4j.properties");
		Uptime.loadConfig ();
	}

	public void testHappyPath () {
		runNfsAgainst ("uptime-home");
		assertEquals ("1 mount available, /export/home", message);
	}

	public void testHostNotRunningNfs () {
		runNfsAgainst ("build-bamboo");
		assertEquals ("No NFS mounts on this system.", message);
	}

	public void testIsExportsList () {
		MonitorNFS nfs = new MonitorNFS ();
		// Null and empty input are rejected, while singular, plural and lower-case header forms
		// all match.
		assertFalse (nfs.isExportsList (null));
		assertFalse (nfs.isExportsList (""));
		assertTrue (nfs.isExportsList ("Exports list"));
		assertTrue (nfs.isExportsList ("Export list"));
		assertTrue (nfs.isExportsList ("exports list"));
		assertTrue (nfs.isExportsList ("Export list"));
	}

	private void runNfsAgainst (String hostname) {
		MonitorNFS nfs = new MonitorNFS ();
		Parameters parameters = new Parameters ();
		parameters.put ("hostname", hostname);
		nfs.setParameters (parameters, 1l);
		nfs.run ();
		message = nfs.getMessage ();
	}
}
