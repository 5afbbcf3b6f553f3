/*
 * Unit tests for BinaryVersion. setUp builds one version from the bundled properties and a fixed
 * 4.2.0 build 1 baseline, and each ordering test compares that baseline with one crafted version
 * through isLessThan.
 */
package com.meldaro.setup;

import junit.framework.TestCase;

public class BinaryVersionTest extends TestCase {
	private BinaryVersion version;
	private BinaryVersion currentVersion;

	public void testCanLoadProperties() {
		assertNotNull(version.getMajor());
		assertNotNull(version.getMinor());
		assertNotNull(version.getRevision());
	}

	public void testToDatabaseVersion() {
		DatabaseVersion dbver = version.toDatabaseVersion();
		assertNotNull(dbver);
		
		assertEquals(version.getMajor(), (int) dbver.getMajor());
		assertEquals(version.getMinor(), (int) dbver.getMinor());
		assertEquals(version.getRevision(), (int) dbver.getRevision());
	}
	
	public void testToDisplayString() {
		BinaryVersion testVer = new BinaryVersion(4, 2, 34, 1);
		
		String result = testVer.toDisplayString();
		assertNotNull(result);
		
		// Pins the display format: the dotted version followed by the build in parentheses.
		assertEquals("4.2.34 (build 1)", result);
	}
	
	/**
	 * Each of these three tests raises just one level above 4.2.0.
	 */
	public void testGreaterMajorVersion() {
		BinaryVersion greaterVersion = new BinaryVersion(5, 2, 0, 1);
		assertTrue(currentVersion.isLessThan(greaterVersion));
	}
	
	public void testGreaterMinorVersion() {
		BinaryVersion greaterVersion = new BinaryVersion(4, 3, 0, 1);
		assertTrue(currentVersion.isLessThan(greaterVersion));
	}
	
	public void testGreaterRevisionVersion() {
		BinaryVersion greaterVersion = new BinaryVersion(4, 2, 1, 1);
		assertTrue(currentVersion.isLessThan(greaterVersion));
	}
	
	/**
	 * Major, minor and revision are all the same, so the strict comparison must give false.
	 */
	public void testEqualVersion() {
		BinaryVersion greaterVersion = new BinaryVersion(4, 2, 0, 1);
		assertFalse(currentVersion.isLessThan(greaterVersion));
	}
	
	/**
	 * A lower major wins even though the minor and revision are far larger.
	 */
	public void testOlderVersion() {
		BinaryVersion greaterVersion = new BinaryVersion(3, 999, 999, 1);
		assertFalse(currentVersion.isLessThan(greaterVersion));
	}
	
	/**
	 * Only the revision differs, so the comparison has to reach its innermost branch to return
	 * true.
	 */
	public void testIsLessThanIsntUsingDoubleEquals() {
		BinaryVersion oldVer = new BinaryVersion(1, 1, 1, 1);
		BinaryVersion newVer = new BinaryVersion(1, 1, 2, 1);
		
		assertTrue(oldVer.isLessThan(newVer));
	}
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();

		version = new BinaryVersion();
		currentVersion = new BinaryVersion(4, 2, 0, 1);
	}

}
