/*
 * Checks that LatestPerfMetricsSeriesCsvExtractor picks the last non-negative value from a
 * comma-separated series, ignores spaces, and gives null when every value is negative.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.vmware.vim25.PerfMetricSeriesCSV;

import junit.framework.TestCase;

public class LatestPerfMetricsSeriesCsvExtractorTest extends TestCase {
    private Long result;

    public void testExtractingSingleValue() {
        extractValue("12");
        assertResult(12L);
    }

    public void testExtractingLatestWhenMultipleProvided() {
        extractValue("10,12,16,18");
        assertResult(18L);
    }

    public void testSpacesIgnored() {
        extractValue("  10,   12 ,  16,       18");
        assertResult(18L);
    }
    
    /**
     * After spaces are stripped and the values reversed, the two trailing -1 entries are skipped
     * and 18 is the first non-negative value reached.
     */
    public void testSkipNegativeNumbers() {
        extractValue("-1, 10, 12, 16, 18, -1, -1");
        assertResult(18L);
    }
    
    public void testAllNegativeNumbersReturnNull() {
        extractValue("-1, -1, -1, -1");
        assertResult(null);
    }

    /**
     * Wraps the text in a new PerfMetricSeriesCSV so each test goes through the CSV branch of
     * extractValue.
     */
    private void extractValue(String value) {
        LatestPerfMetricsSeriesCsvExtractor extractor = new LatestPerfMetricsSeriesCsvExtractor();
        PerfMetricSeriesCSV metricSeries = new PerfMetricSeriesCSV();
        metricSeries.setValue(value);
        result = extractor.extractValue(metricSeries);
    }

    private void assertResult(Long expected) {
        assertEquals(expected, result);
    }
}
