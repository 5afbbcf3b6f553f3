/*
 * Checks PluginManifest.matchesPlatform against typical OS name strings with different flags
 * enabled, and isExecutable before and after a name is added.
 */
package com.meldaro.pluginmonitor;

import junit.framework.TestCase;

public class PluginManifestTest extends TestCase {

	private PluginManifest manifest;
	
	@Override
	protected void setUp() throws Exception {
		manifest = new PluginManifest();
	}
	
	public void testMatchesPlatformWindows() throws Exception {
		manifest.setWindows(true);
		assertTrue(manifest.matchesPlatform("Windows XP"));
		assertFalse(manifest.matchesPlatform("Linux"));
	}

	public void testMatchesPlatformLinux() throws Exception {
		manifest.setLinux(true);
		// A substring anywhere in the name is enough, so "SomeLinux" matches.
		assertTrue(manifest.matchesPlatform("SomeLinux"));
		assertFalse(manifest.matchesPlatform("Windows Vista"));
	}

	public void testMatchesPlatformAllOn() {
		manifest.setWindows(true);
		manifest.setLinux(true);
		manifest.setSolaris(true);
		manifest.setAix(true);
		
		assertTrue(manifest.matchesPlatform("Windows NT"));
		assertTrue(manifest.matchesPlatform("SLES Linux"));
		assertTrue(manifest.matchesPlatform("AIX Enterprise"));
		assertTrue(manifest.matchesPlatform("Solaris"));
		// "SunOS" matches through the Solaris flag, which also accepts the "sunos" keyword.
		assertTrue(manifest.matchesPlatform("SunOS"));
	}

	public void testIsExecutable() {
		String filename = "bogus";
		// A fresh manifest has no executables.
		assertFalse(manifest.isExecutable(filename));
		manifest.addExecutable(filename);
		assertTrue(manifest.isExecutable(filename));
	}
}
