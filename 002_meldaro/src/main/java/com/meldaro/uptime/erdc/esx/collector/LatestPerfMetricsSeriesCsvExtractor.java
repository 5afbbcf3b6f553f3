package com.meldaro.uptime.erdc.esx.collector;

import com.vmware.vim25.PerfMetricSeries;
import com.vmware.vim25.PerfMetricSeriesCSV;

import org.apache.commons.lang.ArrayUtils;

/**
 * The vmware server and SDK return some of chart metrics in "comma separated" list of values.
 * This returns only a single, latest value from such a set, skipping invalid numbers.
 * If there are no valid numbers, it returns null.
 * 
 */
public class LatestPerfMetricsSeriesCsvExtractor {
    public Long extractValue(PerfMetricSeries metricSeries) {
        if (!(metricSeries instanceof PerfMetricSeriesCSV)) {
            // currently we can't process anything else
            return null;
        }
        return getLatestNonNegativeValue(metricSeries);
    }

    /**
     * Walks the values from last to first and returns the first one that is zero or more. For "-1,
     * 10, 18, -1" the result is 18. A value that is not a number makes parseLong throw rather than
     * being skipped.
     */
    private Long getLatestNonNegativeValue(PerfMetricSeries metricSeries) {
        String[] valuesAsStrings = getValuesAsStrings(metricSeries);
        // let's start from the latest metric provided
        ArrayUtils.reverse(valuesAsStrings);
        for (String valueAsString : valuesAsStrings) {
            long valueAsLong = Long.parseLong(valueAsString);
            if (valueAsLong >= 0) {
                return valueAsLong;
            }
        }
        return null;
    }

    private String[] getValuesAsStrings(PerfMetricSeries metricSeries) {
        PerfMetricSeriesCSV csvSeries = (PerfMetricSeriesCSV) metricSeries;
        String allValuesCommaSeparated = csvSeries.getValue();
        // Strips every space before splitting, so " 10,  12 " splits into "10" and "12" and parses
        // cleanly.
        allValuesCommaSeparated = allValuesCommaSeparated.replaceAll(" ", "");
        return allValuesCommaSeparated.split(",");
    }
}
