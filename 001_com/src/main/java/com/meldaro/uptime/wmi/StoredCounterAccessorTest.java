/*
 * Checks that a key stored in mixed case can be read back through getString and getDouble in any
 * letter case.
 */
package com.meldaro.uptime.wmi;

import junit.framework.TestCase;

public class StoredCounterAccessorTest extends TestCase {

	public void testAccessKeyCaseInsentive() {
		// A null WmiResult works here because insert never reads it.
		StoredCounterAccessor accessor = new StoredCounterAccessor(null);
		accessor.insert("casedKey", "2.0");
		assertEquals("2.0", accessor.getString("casedkey"));
		assertEquals("2.0", accessor.getString("CASEDKEY"));
		assertEquals(2.0, accessor.getDouble("casedkey"));
		assertEquals(2.0, accessor.getDouble("CASEDKEY"));
	}

}
