/*
 * JUnit tests of SloChartModifier.getYAxisScale with a series maximum of 10.0, covering a
 * threshold below it, a threshold above it, and each input being null.
 */
package com.meldaro.uptime.base.display.report.ranged;

import junit.framework.TestCase;

public class SloChartModifierTest extends TestCase {

    private SloChartModifier modifier;
    private Double seriesMaxValue;
    
    @Override
    protected void setUp() throws Exception {
        modifier = new SloChartModifier();
        
        // setUp resets this before every test.
        seriesMaxValue = 10.0;
    }

    /** The scaling uses the series max unless the threshold is above it. */
    public void testGetYaxisScaleForThresholdLessThanMax() {
        Double threshold = 1.0;
        // 1.0 is below 10.0, so the series maximum is expected.
        Double yScale = modifier.getYAxisScale(seriesMaxValue, threshold);
        assertEquals(seriesMaxValue, yScale);
    }
    
    public void testGetYaxisScaleForThresholdLargerThanMax() {
        Double threshold = 100.0;
        Double yScale = modifier.getYAxisScale(seriesMaxValue, threshold);
        // 100.0 is above 10.0, so the threshold is expected.
        assertEquals(threshold, yScale);
    }
    
    public void testGetYaxisScaleWithNullThreshold() {
        // A null threshold falls back to the series maximum.
        Double yScale = modifier.getYAxisScale(seriesMaxValue, null);
        assertEquals(seriesMaxValue, yScale);
    }
    
    public void testGetYaxisScaleWithNullMaxValue() {
        Double threshold = 100.0;
        // A null maximum falls back to the threshold.
        Double yScale = modifier.getYAxisScale(null, threshold);
        assertEquals(threshold, yScale);
    }

    
}
