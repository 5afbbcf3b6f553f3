/*
 * Checks that appendSuffixToSeriesUnits adds the suffix, wrapped as " (suffix)", to the units of
 * every series in a list. The two series start with different units, so each one must be updated.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class GraphServiceMetricsTest extends TestCase {
    private GraphServiceMetrics metrics;

    @Override
    protected void setUp() throws Exception {
        metrics = new GraphServiceMetrics();
    }

    public void testAppendSuffixToSeriesUnits() {
        String suffix = "suffix";
        List<Series> seriesList = new ArrayList<Series>();
        Series s1 = new Series();
        s1.setUnits("units1");
        seriesList.add(s1);
        Series s2 = new Series();
        s2.setUnits("units2");
        seriesList.add(s2);

        metrics.appendSuffixToSeriesUnits(seriesList, suffix);
        for (Series series : seriesList) {
            // Only the suffix's presence is checked, not that the original units text is kept.
            assertTrue(series.getUnits().contains(" (" + suffix + ")"));
        }
    }
}
