/*
 * Tests BinaryVersion: loading version.properties, converting to DatabaseVersion, display
 * formatting and the isLessThan ordering. setUp runs before each test and builds one version from
 * the resource and a fixed 4.2.0 build 1 for comparisons.
 */
package com.meldaro.setup;

import junit.framework.TestCase;

public class BinaryVersionTest extends TestCase
{
	private BinaryVersion version;
	private BinaryVersion currentVersion;

	/**
	 * Boxed ints are never null, so these asserts always hold; the test really passes or fails on
	 * whether setUp could load and parse version.properties.
	 */
	public void testCanLoadProperties()
	{
		assertNotNull(Integer.valueOf(version.getMajor()));
		assertNotNull(Integer.valueOf(version.getMinor()));
		assertNotNull(Integer.valueOf(version.getRevision()));
	}

	public void testToDatabaseVersion()
	{
		DatabaseVersion dbver = version.toDatabaseVersion();
		assertNotNull(dbver);
		// The conversion must keep major, minor and revision unchanged when they are boxed into
		// Integers.
		assertEquals(version.getMajor(), dbver.getMajor().intValue());
		assertEquals(version.getMinor(), dbver.getMinor().intValue());
		assertEquals(version.getRevision(), dbver.getRevision().intValue());
	}

	public void testToDisplayString()
	{
		BinaryVersion testVer = new BinaryVersion(4, 2, 34, 1);
		String result = testVer.toDisplayString();
		assertNotNull(result);
		assertEquals("4.2.34 (build 1)", result);
	}

	public void testGreaterMajorVersion()
	{
		BinaryVersion greaterVersion = new BinaryVersion(5, 2, 0, 1);
		assertTrue(currentVersion.isLessThan(greaterVersion));
	}

	public void testGreaterMinorVersion()
	{
		BinaryVersion greaterVersion = new BinaryVersion(4, 3, 0, 1);
		assertTrue(currentVersion.isLessThan(greaterVersion));
	}

	public void testGreaterRevisionVersion()
	{
		BinaryVersion greaterVersion = new BinaryVersion(4, 2, 1, 1);
		assertTrue(currentVersion.isLessThan(greaterVersion));
	}

	public void testEqualVersion()
	{
		BinaryVersion greaterVersion = new BinaryVersion(4, 2, 0, 1);
		// Equal versions are not less than each other, so a strict comparison is expected.
		assertFalse(currentVersion.isLessThan(greaterVersion));
	}

	public void testOlderVersion()
	{
		BinaryVersion greaterVersion = new BinaryVersion(3, 999, 999, 1);
		// 3.999.999 is older than 4.2.0 because major is compared first, even though its minor and
		// revision are larger.
		assertFalse(currentVersion.isLessThan(greaterVersion));
	}

	public void testIsLessThanIsntUsingDoubleEquals()
	{
		// The versions differ only in revision, so this checks that the third level of the
		// comparison is reached.
		BinaryVersion oldVer = new BinaryVersion(new Integer(1).intValue(), new Integer(1).intValue(), 1, 1);
		BinaryVersion newVer = new BinaryVersion(new Integer(1).intValue(), new Integer(1).intValue(), 2, 1);
		assertTrue(oldVer.isLessThan(newVer));
	}

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		// If version.properties is missing from the classpath, this constructor throws and every
		// test in the class fails.
		version = new BinaryVersion();
		currentVersion = new BinaryVersion(4, 2, 0, 1);
	}

}
