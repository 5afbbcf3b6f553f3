/*
 * Checks the helper's formatting and minimum-floor methods without loading any data, so genData is
 * never called.
 */
package com.meldaro.uptime.sla.report;

import java.util.Date;

import junit.framework.TestCase;

public class SlaHistoryHelperTest extends TestCase {
    private SlaHistoryHelper helper;
    private Date dateZero;

    @Override
    protected void setUp() throws Exception {
        helper = new SlaHistoryHelper();
        // Epoch zero falls on 1969-12-31 only in time zones behind UTC, and the date expectations
        // below depend on that.
        dateZero = new Date(0);
    }
    public void testDateFormatting() {
        String formatted = helper.getDailyFormattedDate(dateZero);
        assertEquals("1969-12-31", formatted);
    }

    public void testDateFormattingForSeries() {
        String formatted = helper.getDailySeriesFormattedDate(dateZero);
        assertEquals("1969-12-31 00:00:00", formatted);
    }

    public void testFindMinimumInArray() {
        Double[] x = new Double[0];
        // An empty array yields 0, and nulls are ignored wherever they appear.
        assertEquals(0.0, helper.findMin(x));
        x = new Double[] {1.0};
        assertEquals(1.0, helper.findMin(x));
        x = new Double[] {3.5, 0.2, 2.3};
        assertEquals(0.2, helper.findMin(x));
        x = new Double[] {null, 0.2, 2.3};
        assertEquals(0.2, helper.findMin(x));
        x = new Double[] {3.5, null, 2.3};
        assertEquals(2.3, helper.findMin(x));
    }
    
    public void testRoundingToMinimumTenValue() {
    	// Each value drops to a multiple of ten and then ten more, with a floor of 0: 10.0 gives 0
    	// and 100.0 gives 90.
    	assertEquals(0, helper.round(0.0));
    	assertEquals(0, helper.round(10.0));
    	assertEquals(0, helper.round(11.0));
    	assertEquals(70, helper.round(80.0));
    	assertEquals(80, helper.round(90.0));
    	assertEquals(80, helper.round(99.0));
    	assertEquals(90, helper.round(100.0));
    }
}
