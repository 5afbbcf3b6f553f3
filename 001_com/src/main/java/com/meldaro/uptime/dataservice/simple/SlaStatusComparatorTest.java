/*
 * JUnit 3 tests for SlaStatusComparator. They check that objects of the wrong type are rejected,
 * and that CRIT, WARN, OK and UNKNOWN sort in that order when wrapped in SlaCurrentStatus objects.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;

import junit.framework.TestCase;

public class SlaStatusComparatorTest extends TestCase {

    private SlaStatusComparator comparator;    
    
    @Override
    protected void setUp() throws Exception {
        this.comparator = new SlaStatusComparator();
    }
    
    /**
     * UptimeHost is not a SlaCurrentStatus, so convertToStatus throws. The empty catch counts that
     * as passing, while fail throws an Error that the RuntimeException catch does not swallow.
     */
    public void testExceptionWhenComparingNonObjects() {
        try {
            comparator.compare(new UptimeHost(), new UptimeHost());            
            fail("should have thrown exception");
        } catch (RuntimeException e) {
        }
    }
    
    public void testCritTopMost() {
        assertTrue(compare("CRIT", "CRIT") == 0);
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
     * Wraps each string in a fresh SlaCurrentStatus so that each test reads as a plain pair of
     * status names. The result sign follows the comparator: negative means the first status ranks
     * worse.
     */
    private int compare(String status1String, String status2String) {
        SlaCurrentStatus status1 = new SlaCurrentStatus();
        status1.setStatus(status1String);
        SlaCurrentStatus status2 = new SlaCurrentStatus();
        status2.setStatus(status2String);
        return comparator.compare(status1, status2);
    }
    
}
