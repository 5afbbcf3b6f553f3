/*
 * Tests the public helpers of ChartSlaHistory without drawing a chart: the label-thinning boundary
 * at 30 points, the lower axis span, and the check that decides whether a label goes inside a bar.
 */
package com.meldaro.uptime.sla.report;

import junit.framework.TestCase;

public class ChartSlaHistoryTest extends TestCase {

    private ChartSlaHistory chart;
    private int limit;
    private int surplusStart;

    /**
     * limit matches the 30-point threshold in shouldShowLabel, and surplusStart is the first count
     * at which labels are thinned.
     */
    protected void setUp() throws Exception {
        chart = new ChartSlaHistory();
        limit = 30;
        surplusStart = limit + 1;
    }

    /**
     * For every count from 0 to 30 an odd index is labelled. The index need not be below the
     * count, because shouldShowLabel does not check it.
     */
    public void testAlwaysShowLabelForMinimumBarsOddIndex() {
        for (int i = 0; i <= limit; i++) {
            boolean flag = chart.shouldShowLabel(i, 1);
            assertTrue(flag);
        }
    }

    public void testAlwaysShowLabelForMinimumBarsEvenIndex() {
        for (int i = 0; i <= limit; i++) {
            boolean flag = chart.shouldShowLabel(i, 2);
            assertTrue(flag);
        }
    }

    /**
     * At 31 points index 2 is hidden.
     */
    public void testSurplusBarsDontShowLabelForEvenIndex() {
        assertFalse(chart.shouldShowLabel(surplusStart, 2));
    }

    public void testSurplusBarsOnlyShowLabelForOddIndex() {
        assertTrue(chart.shouldShowLabel(surplusStart, 1));
    }

    public void testGetDistanceToBottomWithSmallDeltaToTop() {
        double distanceToTop = 10;
        Double lower = chart.getDistanceToBottom(distanceToTop);
        assertEquals(Double.valueOf(distanceToTop), lower);
    }

    /**
     * A top span of 70 is over 50, so the bottom span is 100 - 70 = 30.
     */
    public void testGetDistanceToBottomWithBigDeltaToTop() {
        double distanceToTop = 70;
        Double lower = chart.getDistanceToBottom(distanceToTop);
        assertEquals(Double.valueOf(100 - distanceToTop), lower);
    }

    /**
     * 0.59 is below the 0.6 threshold whatever its sign, so the label goes outside the bar.
     */
    public void testLabelNotInStubbyBar() {
        assertFalse(chart.isLabelInBarByRatio(0.6, 0.59));
        assertFalse(chart.isLabelInBarByRatio(0.6, -0.59));
    }

    public void testLabelInBar() {
        assertTrue(chart.isLabelInBarByRatio(0.6, 0.61));
        assertTrue(chart.isLabelInBarByRatio(0.6, -0.61));
    }
}
