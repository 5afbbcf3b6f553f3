/*
 * Checks that SlaStatusComparator ranks CRIT ahead of WARN, WARN ahead of OK, and OK ahead of
 * UNKNOWN, and that equal strings compare as zero. A negative result means the first argument
 * sorts earlier.
 */
package com.meldaro.uptime.dataservice.simple;

import junit.framework.TestCase;

public class SlaStatusComparatorTest extends TestCase {

    private SlaStatusComparator comparator;

    @Override
    protected void setUp() throws Exception {
        // Each test gets a new comparator.
        comparator = new SlaStatusComparator();
    }

    public void testCritTopMost() {
        assertTrue(compare("CRIT", "CRIT") == 0);
        // A negative result here means CRIT sorts before WARN.
        assertTrue(compare("CRIT", "WARN") < 0);
        assertTrue(compare("CRIT", "OK") < 0);
        assertTrue(compare("CRIT", "UNKNOWN") < 0);
    }

    public void testWarnIsSecond() {
        assertTrue(compare("WARN", "WARN") == 0);
        assertTrue(compare("WARN", "OK") < 0);
        assertTrue(compare("WARN", "UNKNOWN") < 0);
    }

    public void testOkIsThird() {
        assertTrue(compare("OK", "OK") == 0);
        assertTrue(compare("OK", "UNKNOWN") < 0);
    }

    /**
     * Builds two SlaCurrentStatus objects with only the status string set and returns the
     * comparator's raw result.
     */
    private int compare(String status1String, String status2String) {
        SlaCurrentStatus status1 = new SlaCurrentStatus();
        status1.setStatus(status1String);
        SlaCurrentStatus status2 = new SlaCurrentStatus();
        status2.setStatus(status2String);
        return comparator.compare(status1, status2);
    }

}
