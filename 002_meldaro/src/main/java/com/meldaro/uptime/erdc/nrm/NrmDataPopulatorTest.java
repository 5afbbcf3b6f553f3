/*
 * Checks that a null health map reads as zero rather than throwing.
 */
package com.meldaro.uptime.erdc.nrm;

import junit.framework.TestCase;

public class NrmDataPopulatorTest extends TestCase {

    public void testGetCurrentValueWithNullMap() {
        final NrmDataPopulator populator = new NrmDataPopulator();
        assertEquals(Long.valueOf(0), populator.getCurrentValue(null, "bogus"));
    }

}
