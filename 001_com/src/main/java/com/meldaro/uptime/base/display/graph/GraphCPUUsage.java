/*
 * Draws the CPU usage chart. It picks a Windows-specific or a generic CPU query from the first
 * entity, fills graphData with every returned series, and fixes the axis at 0–100 percent.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.WindowsCPUUsageQuery;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.SQLException;
import java.util.List;

public class GraphCPUUsage extends GraphGenerator {

    @Override
    public DataContainer process() {
        AdhocReportQuery query = new CPUUsageQuery();
        // Only the first selected entity decides the query type.
        if (this.isWindows(this.getParameters().getFirstEntity())) {
            query = new WindowsCPUUsageQuery();
        }
        
        // The parameters are applied after the query type is chosen, so whichever query runs
        // receives them.
        this.setStandardParameters(query);
        List<Series> results;
        try {
            results = query.queryGetSeriesList();
        } catch (SQLException e) {
            // Unlike the run queue graphs, a SQL error here is wrapped in a RuntimeException, and
            // no chart is returned.
            throw new RuntimeException(e);
        }
        
        for (Series s : results) {
            graphData.addSeries(s);
        }
        graphData.setHeaderLine1("CPU Usage");
        this.setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel("%");
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisMaximum(100);
        graphData.setLeftAxisAutomatic(false);
        return graphData;
    }
}
