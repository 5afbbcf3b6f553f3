/*
 * Checks that a known command name gives the matching saver type and that an unknown one gives
 * null.
 */
package com.meldaro.uptime.dataservice.saver;

import junit.framework.TestCase;

public class DataServiceSaverLookupTest extends TestCase {
	private DataServiceSaverLookup lookup;

	@Override
	protected void setUp() throws Exception {
		lookup = new DataServiceSaverLookup();
	}

	public void testGoodLookup() {
		DataServiceSaver saver = lookup.lookup("ACTION_PROFILE");
		// "ACTION_PROFILE" is one of the keys registered in the constructor.
		assertTrue( saver instanceof ActionProfileSaver );
	}

	public void testBadLookup() {
		DataServiceSaver result = lookup.lookup("BOGUS");
		assertNull(result);
	}
	
}
