/*
 * Tests DatabaseVersion ordering. It starts from a 2.2.2 version in setUp, checks isLaterThan in
 * both directions, including null, and checks that isLessThan compares Integer values by content.
 */
package com.meldaro.setup;

import junit.framework.TestCase;

public class DatabaseVersionTest extends TestCase
{
	private DatabaseVersion version;

	@Override
	protected void setUp() throws Exception
	{
		version = new DatabaseVersion(Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2));
	}
	
	public void testIsLaterThan()
	{
		DatabaseVersion olderVersion = new DatabaseVersion(Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(1));
		assertOrdering(olderVersion);
		assertOrdering(olderVersion);
		// The older version becomes 1.2.1 with minor 2, and is still older than 2.2.2 because its
		// major is lower.
		olderVersion.setMinor(2);
		version.setRevision(2);
		
		assertOrdering(olderVersion);
		// Passing null checks only that a version is later than none, since assertOrdering skips
		// the reverse call for null.
		assertOrdering(null);
	}
	
	public void testIsLessThanIsntUsingDoubleEquals()
	{
		DatabaseVersion oldVer = new DatabaseVersion( new Integer(1), new Integer(1), Integer.valueOf(1));
		DatabaseVersion newVer = new DatabaseVersion( new Integer(1), new Integer(1), Integer.valueOf(2));
		assertTrue(oldVer.isLessThan(newVer));
	}
	
	public void testOlderVersion()
	{
		// Builds the versions through BinaryVersion.toDatabaseVersion so the conversion and the
		// comparison are tested together.
		DatabaseVersion currentVersion = new BinaryVersion(4, 2, 0, 0).toDatabaseVersion();
		DatabaseVersion greaterVersion = new BinaryVersion(3, 999, 999, 0).toDatabaseVersion();
		assertFalse(currentVersion.isLessThan(greaterVersion));			
	}	
	
	private void assertOrdering(DatabaseVersion olderVersion)
	{
		assertTrue(version.isLaterThan(olderVersion));
		if (olderVersion != null)
		{
			assertFalse(olderVersion.isLaterThan(version));
		}
	}
}
