/*
 * Checks that getCurrentValue treats a null map as 0 instead of throwing.
 */
package com.meldaro.uptime.erdc.nrm;

import junit.framework.TestCase;

public class NrmDataPopulatorTest extends TestCase {
    public void testGetCurrentValueWithNullMap() {
        NrmDataPopulator populator = new NrmDataPopulator();
        assertEquals(new Long(0), populator.getCurrentValue(null, "bogus"));
    }

}
