/*
 * Builds the CPU usage graph for the first entity in the parameters. It uses CPUUsageQuery by
 * default, or WindowsCPUUsageQuery when isWindows reports that entity as Windows. It adds every
 * series the query returns and fixes the left axis to 0 to 100 percent.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.WindowsCPUUsageQuery;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.util.List;

public class GraphCPUUsage extends GraphGenerator {
    public DataContainer process() {
        AdhocReportQuery query = new CPUUsageQuery();

        // The query is swapped before setStandardParameters runs, so the standard parameters go to
        // whichever query is finally used.
        if (isWindows(getParameters().getFirstEntity())) {
            query = new WindowsCPUUsageQuery();
        }

        setStandardParameters(query);

        List<Series> results = query.queryGetSeriesList();
        for (Series s : results) {
            graphData.addSeries(s);
        }

        graphData.setHeaderLine1("CPU Usage (% busy)");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel("%");
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisMaximum(100);
        graphData.setLeftAxisAutomatic(false);
        return graphData;
    }
}
