/*
 * Checks that points at the same instant with values 10 and 100 compare as 0 but are not equal. It
 * also checks that a java.sql.Date given to the constructor comes back from getTime as a plain
 * java.util.Date.
 */
package com.meldaro.uptime.base.timeseries;

import java.util.Date;

import junit.framework.TestCase;

public class DateDataPointTest extends TestCase {
    private DateDataPoint<Double> dataPoint1;

    private DateDataPoint<Double> dataPoint2;

    @Override
    protected void setUp() throws Exception {
        dataPoint1 = new DateDataPoint<Double>(new Date(0), 10d);
        dataPoint2 = new DateDataPoint<Double>(new Date(0), 100d);
    }

    public void testCompareTo() {
        assertEquals(0, dataPoint1.compareTo(dataPoint2));
    }

    public void testEquals() {
        assertFalse(dataPoint1.equals(dataPoint2));
    }

    public void testSubclassOfDateBecomesDate() {
        DateDataPoint<Double> dataPoint = new DateDataPoint<Double>(new java.sql.Date(0), 1.0);
        assertEquals(Date.class, dataPoint.getTime().getClass());
    }

}
