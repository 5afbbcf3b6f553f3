/*
 * JUnit 3 tests for the full StatusComparator ranking CRIT, WARN, OK, UNKNOWN, MAINT. They check
 * that identical statuses give 0, and that each ordered pair gives a negative result in one
 * direction and a positive result in the other. This shows the comparison is antisymmetric across
 * all five known values.
 */
package com.meldaro.uptime.dataservice.simple;

import junit.framework.TestCase;

public class StatusComparatorTest extends TestCase {

    private StatusComparator comparator;

    @Override
    protected void setUp() throws Exception {
        this.comparator = new StatusComparator();
    }

    /**
     * Zero here comes from the equals check at the top of compareStatus, before any ranking branch
     * is reached.
     */
    public void testAlwaysEqualWhenSameStatus() {
        assertEquals(0, comparator.compareStatus("CRIT", "CRIT"));
        assertEquals(0, comparator.compareStatus("WARN", "WARN"));
        assertEquals(0, comparator.compareStatus("OK", "OK"));
        assertEquals(0, comparator.compareStatus("UNKNOWN", "UNKNOWN"));
        assertEquals(0, comparator.compareStatus("MAINT", "MAINT"));
    }

    /**
     * For ("CRIT", "MAINT"), the MAINT test on status2 returns -1 before CRIT is ever examined.
     * Reversed, MAINT matches status1 and returns 1.
     */
    public void testCritIsWorst() {
        assertTrue(comparator.compareStatus("CRIT", "WARN") < 0);
        assertTrue(comparator.compareStatus("CRIT", "OK") < 0);
        assertTrue(comparator.compareStatus("CRIT", "UNKNOWN") < 0);
        assertTrue(comparator.compareStatus("CRIT", "MAINT") < 0);

        assertTrue(comparator.compareStatus("WARN", "CRIT") > 0);
        assertTrue(comparator.compareStatus("OK", "CRIT") > 0);
        assertTrue(comparator.compareStatus("UNKNOWN", "CRIT") > 0);
        assertTrue(comparator.compareStatus("MAINT", "CRIT") > 0);
    }

    /**
     * For ("WARN", "OK"), the MAINT and UNKNOWN checks fail, then status2 equals OK and returns
     * -1.
     */
    public void testWarnIsSecondWorst() {
        assertTrue(comparator.compareStatus("WARN", "OK") < 0);
        assertTrue(comparator.compareStatus("WARN", "UNKNOWN") < 0);
        assertTrue(comparator.compareStatus("WARN", "MAINT") < 0);

        assertTrue(comparator.compareStatus("OK", "WARN") > 0);
        assertTrue(comparator.compareStatus("UNKNOWN", "WARN") > 0);
        assertTrue(comparator.compareStatus("MAINT", "WARN") > 0);
    }

    /**
     * UNKNOWN is tested before OK, so ("OK", "UNKNOWN") returns -1 from the status2 UNKNOWN
     * branch.
     */
    public void testOkIsThirdWorst() {
        assertTrue(comparator.compareStatus("OK", "UNKNOWN") < 0);
        assertTrue(comparator.compareStatus("OK", "MAINT") < 0);

        assertTrue(comparator.compareStatus("UNKNOWN", "OK") > 0);
        assertTrue(comparator.compareStatus("MAINT", "OK") > 0);
    }

    /**
     * Only MAINT ranks below UNKNOWN, so one pair in each direction covers this position.
     */
    public void testUnknwownIsForthWorst() {
        assertTrue(comparator.compareStatus("UNKNOWN", "MAINT") < 0);

        assertTrue(comparator.compareStatus("MAINT", "UNKNOWN") > 0);
    }
}
