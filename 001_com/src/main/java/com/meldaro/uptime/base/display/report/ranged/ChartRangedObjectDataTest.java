/*
 * Checks the three cases of yAxisTitle: a blank unit returns the magnitude, an unknown unit wraps
 * the magnitude in parentheses, and KB with thousands or millions maps to Megabytes or Gigabytes.
 */
package com.meldaro.uptime.base.display.report.ranged;

import junit.framework.TestCase;

public class ChartRangedObjectDataTest extends TestCase {

    private ChartRangedObjectData data;

    @Override
    protected void setUp() throws Exception {
        data = new ChartRangedObjectData();
    }

    public void testYAxisTitleWithNullOrBlankUnit() {
        // A null unit with a null magnitude passes the null magnitude straight through.
        assertEquals(null, data.yAxisTitle(null, null));

        assertEquals("other", data.yAxisTitle(null, "other"));
    }

    public void testYAxisTitleWithUnknownUnit() {
        assertEquals("NotKB (thousands)", data.yAxisTitle("NotKB", "thousands"));

        assertEquals("NotKB (millions)", data.yAxisTitle("NotKB", "millions"));
    }

    public void testYAxisTitleWithKilobytes() {
        assertEquals("Gigabytes", data.yAxisTitle("KB", "millions"));

        assertEquals("Megabytes", data.yAxisTitle("KB", "thousands"));
    }

}
