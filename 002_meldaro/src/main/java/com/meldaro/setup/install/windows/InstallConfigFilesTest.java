/*
 * Checks how InstallConfigFiles locates template files and converts zone IDs into PHP time zone
 * names.
 */
package com.meldaro.setup.install.windows;

import java.io.File;

import junit.framework.TestCase;

public class InstallConfigFilesTest extends TestCase {

	public void testFileSource() {
		InstallConfigFiles install = new InstallConfigFiles();
		File expected = new File("templates", "xyzzy");
		// Only the file name is kept and placed under templates, so src/xyzzy maps to
		// templates/xyzzy.
		assertEquals(expected, install.getSourceFile("src/xyzzy"));
	}

	public void testToPhpTimeZoneTzZones() {
		InstallConfigFiles install = new InstallConfigFiles();
		assertEquals("America/New_York", install.toPhpTimeZone("America/New_York"));
		assertEquals("Europe/London", install.toPhpTimeZone("Europe/London"));
		assertEquals("Australia/Sydney", install.toPhpTimeZone("Australia/Sydney"));
	}

	public void testToPhpTimeZoneCustomGmtZones() {
		InstallConfigFiles install = new InstallConfigFiles();
		// The sign is inverted and printed with %+d. GMT-05:00 gives offset 5 and so Etc/GMT+5,
		// while GMT+10:00 gives -10 and so Etc/GMT-10.
		assertEquals("Etc/GMT+5", install.toPhpTimeZone("GMT-05:00"));
		assertEquals("Etc/GMT+0", install.toPhpTimeZone("GMT-00:00"));
		assertEquals("Etc/GMT-10", install.toPhpTimeZone("GMT+10:00"));
		assertEquals("Etc/GMT+12", install.toPhpTimeZone("GMT-12:00"));
		assertEquals("Etc/GMT-14", install.toPhpTimeZone("GMT+14:00"));
	}

	public void testToPhpTimeZoneBadZones() {
		InstallConfigFiles install = new InstallConfigFiles();
		assertEquals("UTC", install.toPhpTimeZone("trash"));
		// null matches no available ID, so the regex matcher throws and the catch returns UTC.
		assertEquals("UTC", install.toPhpTimeZone(null));
		// Half-hour offsets fail the whole-hour regex. GMT-13:00 yields 13, above the upper bound
		// of 12, and GMT+15:00 yields -15, below -14.
		assertEquals("UTC", install.toPhpTimeZone("GMT+09:30"));
		assertEquals("UTC", install.toPhpTimeZone("GMT-13:00"));
		assertEquals("UTC", install.toPhpTimeZone("GMT+15:00"));
	}
	
}
