/*
 * Checks that the state enum's toString and name agree and equal the literal constant names for
 * OK, CRIT, TBD, UNKNOWN and WARN, and that valueOf maps a name back to its constant. Code that
 * turns status strings into states through valueOf depends on this.
 */
package com.meldaro.uptime.erdc;

import junit.framework.TestCase;

public class ErdcTransientStateTest extends TestCase {

    public void testOKString() {
        assertEquals(ErdcTransientState.OK.name(), ErdcTransientState.OK
                .toString());
        assertEquals("OK", ErdcTransientState.OK.name());

    }

    public void testCRITString() {
        assertEquals(ErdcTransientState.CRIT.name(), ErdcTransientState.CRIT
                .toString());
        assertEquals("CRIT", ErdcTransientState.CRIT.name());
    }

    public void testTBDString() {
        assertEquals(ErdcTransientState.TBD.name(), ErdcTransientState.TBD
                .toString());
        assertEquals("TBD", ErdcTransientState.TBD.name());
    }

    public void testUNKNOWNString() {
        assertEquals(ErdcTransientState.UNKNOWN.name(),
                ErdcTransientState.UNKNOWN.toString());
        assertEquals("UNKNOWN", ErdcTransientState.UNKNOWN.name());
    }

    public void testWARNString() {
        assertEquals(ErdcTransientState.WARN.name(), ErdcTransientState.WARN
                .toString());
        assertEquals("WARN", ErdcTransientState.WARN.name());
    }
    
    /**
     * valueOf needs the exact constant name; FileSystemEvaluator.run converts rule results this
     * way, so a name outside the enum would throw IllegalArgumentException.
     */
    public void testValueOf() {
        ErdcTransientState result = ErdcTransientState.valueOf("UNKNOWN");
        
        assertNotNull(result);
        assertEquals(ErdcTransientState.UNKNOWN.name(), result.name());
    }
    
    
}
