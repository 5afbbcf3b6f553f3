/*
 * Checks the MissingMetrics message: null when nothing was added, otherwise the names joined by a
 * comma and a space, in the order added.
 */
package com.meldaro.uptime.erdc;

import junit.framework.TestCase;

public class MissingMetricsTest extends TestCase {
    private MissingMetrics missingMetrics;

    @Override
    protected void setUp() throws Exception {
        missingMetrics = new MissingMetrics();
    }

    public void testNoMissingMetrics() {
        assertMessage(null);
    }

    public void testSingleMetric() {
        missedMetric("cpu");
        assertMessage("Collection of cpu failed");
    }

    public void testMultipleMetric() {
        missedMetric("cpu");
        missedMetric("disk");
        assertMessage("Collection of cpu, disk failed");
    }

    /**
     * "zzz" comes first and the case is mixed, which shows the names are not sorted: "zzz, CCC,
     * aaa" keeps the insertion order.
     */
    public void testMultipleMetricsSortedByInsertionOrder() {
        missedMetric("zzz");
        missedMetric("CCC");
        missedMetric("aaa");
        assertMessage("Collection of zzz, CCC, aaa failed");
    }

    private void missedMetric(String missedMetric) {
        missingMetrics.add(missedMetric);
    }

    private void assertMessage(String expected) {
        assertEquals(expected, missingMetrics.getMessage());
    }
}
