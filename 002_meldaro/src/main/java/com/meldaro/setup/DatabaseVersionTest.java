/*
 * Tests DatabaseVersion ordering against a 2.2.2 baseline, checking isLaterThan in both directions
 * and isLessThan, including versions converted from BinaryVersion.
 */
package com.meldaro.setup;

import junit.framework.TestCase;

public class DatabaseVersionTest extends TestCase {
	private DatabaseVersion version;
	
	@Override
	protected void setUp() throws Exception {
		version = new DatabaseVersion(2, 2, 2);
	}
	
	public void testIsLaterThan() {
		DatabaseVersion olderVersion = new DatabaseVersion(1, 2, 1);
		assertOrdering(olderVersion);
		
		assertOrdering(olderVersion);
		
		olderVersion.setMinor(2);
		version.setRevision(2);
		
		assertOrdering(olderVersion);
		
		// A null version counts as older, so isLaterThan(null) must return true.
		assertOrdering(null);
	}
	
	public void testIsLessThanIsntUsingDoubleEquals() {
		DatabaseVersion oldVer = new DatabaseVersion(1, 1, 1);
		DatabaseVersion newVer = new DatabaseVersion(1, 1, 2);
		
		assertTrue(oldVer.isLessThan(newVer));
	}
	
	public void testOlderVersion() {
		DatabaseVersion currentVersion = new BinaryVersion(4, 2, 0, 0).toDatabaseVersion();
		DatabaseVersion greaterVersion = new BinaryVersion(3, 999, 999, 0).toDatabaseVersion();
		// After conversion, 3.999.999 must not rank above 4.2.0, the same as with BinaryVersion.
		assertFalse(currentVersion.isLessThan(greaterVersion));
	}
	
	private void assertOrdering(DatabaseVersion olderVersion) {
		assertTrue(version.isLaterThan(olderVersion));
		
		// The reverse check is skipped for null, because a method cannot be called on null.
		if (olderVersion != null) {
			assertFalse(olderVersion.isLaterThan(version));
		}
	}
}
