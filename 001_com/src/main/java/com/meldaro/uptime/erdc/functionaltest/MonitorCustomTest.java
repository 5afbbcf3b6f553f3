/*
 * Runs a custom monitor whose "process" parameter points at a test script picked by operating
 * system, and checks that run returns with the monitor marked done when the script's output is
 * longer than 512 bytes.
 */
package com.meldaro.uptime.erdc.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.MonitorCustom;

import java.io.File;

import junit.framework.TestCase;

public class MonitorCustomTest extends TestCase {

    private MonitorCustom monitor;
    private Parameters parameters;

    public void testDoesntHangWithLargerThen512ByteOutput() {

    	monitor = new MonitorCustom();

    	parameters = new Parameters();
    	parameters.put("process", getScriptBasedOnOS().getAbsolutePath());
    	parameters.put("hostname", "hostname");
		
		monitor.setParameters(parameters, null);
		monitor.setParameters(parameters, null);
		monitor.run();
		assertTrue(monitor.isDone());
    }

	/**
	 * Uses the .bat script when the os.name property contains "windows" in any letter case, and
	 * the .sh script otherwise; both paths are relative, so they resolve against the directory the
	 * test runs in.
	 */
	private File getScriptBasedOnOS() {

		String osName = System.getProperty("os.name");
		File longEchoScript;
		if (osName.toLowerCase().contains("windows")) {
			longEchoScript = getWindowsScript();
		} else {
			longEchoScript = getNixScript();
		}
		return longEchoScript;
	}

	private File getNixScript() {
		return new File("testing/longecho.sh");
	}

	private File getWindowsScript() {
		return new File("testing/longecho.bat");
	}
}
