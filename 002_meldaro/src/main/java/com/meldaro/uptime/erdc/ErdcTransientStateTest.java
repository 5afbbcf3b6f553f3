/*
 * Checks that toString() equals name() for OK, CRIT, UNKNOWN and WARN and that each name's text is
 * fixed. It also checks that valueOf("UNKNOWN") resolves, so renaming any of these constants would
 * fail the tests.
 */
package com.meldaro.uptime.erdc;

import junit.framework.TestCase;

public class ErdcTransientStateTest extends TestCase {

	public void testOKString() {
		assertEquals(ErdcTransientState.OK.name(), ErdcTransientState.OK.toString());
		assertEquals("OK", ErdcTransientState.OK.name());
	}

	public void testCRITString() {
		assertEquals(ErdcTransientState.CRIT.name(), ErdcTransientState.CRIT.toString());
		assertEquals("CRIT", ErdcTransientState.CRIT.name());
	}

	public void testUNKNOWNString() {
		assertEquals(ErdcTransientState.UNKNOWN.name(), ErdcTransientState.UNKNOWN.toString());
		assertEquals("UNKNOWN", ErdcTransientState.UNKNOWN.name());
	}

	public void testWARNString() {
		assertEquals(ErdcTransientState.WARN.name(), ErdcTransientState.WARN.toString());
		assertEquals("WARN", ErdcTransientState.WARN.name());
	}

	public void testValueOf() {
		// valueOf needs the exact constant name, in the same case.
		ErdcTransientState result = ErdcTransientState.valueOf("UNKNOWN");
		assertNotNull(result);
		assertEquals(ErdcTransientState.UNKNOWN.name(), result.name());
	}
}
