/*
 * JUnit 3 tests of IcmpCheck against real paths. The passing cases resolve externalApps/win32
 * relative to the working directory, so they depend on where the tests run.
 */
package com.meldaro.uptime.runchecks;

import com.meldaro.uptime.configuration.StartupConfig;

import junit.framework.TestCase;

public class IcmpCheckTest extends TestCase {

	private StartupConfig testConfig = null;
	private IcmpCheck check = null;
	
	public void testExistsForBogusPath() {
		testConfig.setExternalScriptPath("/this/is/bogus");
		boolean ok = check.acceptable();
		assertFalse(ok);
	}
	
	public void testExistsTrueIfIcmpFound() {
		testConfig.setExternalScriptPath("externalApps/win32");
		boolean exists = check.acceptable();
		assertTrue(exists);
	}
	
	/**
	 * Here the built path is externalApps/win32//icmp.exe, and the test expects File to treat it
	 * the same as the single-slash form.
	 */
	public void testCheckForIcmpExeWithTrailingSlashOnPath() {
		testConfig.setExternalScriptPath("externalApps/win32/");
		boolean readable = check.acceptable();
		assertTrue(readable);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		testConfig = new StartupConfig();
		check = new IcmpCheck(testConfig);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

}
