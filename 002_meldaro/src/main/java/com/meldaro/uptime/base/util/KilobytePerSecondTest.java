/*
 * JUnit tests of KilobytePerSecond. They cover a fractional input and a boxed input for both the
 * double and the rounded variants, and check that a null Number throws NullPointerException.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class KilobytePerSecondTest extends TestCase {

    public void testToKilobitPerSeconds() {
        // 0.5 times 8 is exactly 4.0 in binary floating point, so exact equality holds without a
        // tolerance.
        assertEquals(4D, KilobytePerSecond.toKilobitPerSecond(0.5D));
        assertEquals(8D, KilobytePerSecond.toKilobitPerSecond(Integer.valueOf(1)));   
        try {
        	// A null literal can only bind to the Number overload, whose doubleValue call throws.
        	KilobytePerSecond.toKilobitPerSecond(null);	   
	        fail("Expected NullPointerException");
        } catch (NullPointerException ex) {
        	// Expected
        }
    }
    
    public void testToKilobitPerSecondsAsLong() {
        assertEquals(4L, KilobytePerSecond.toKilobitPerSecondAsLong(0.5D));
        assertEquals(8L, KilobytePerSecond.toKilobitPerSecondAsLong(Integer.valueOf(1)));   
        try {
        	KilobytePerSecond.toKilobitPerSecondAsLong(null);	   
	        fail("Expected NullPointerException");
        } catch (NullPointerException ex) {
        	// Expected
        }
    }   
}
