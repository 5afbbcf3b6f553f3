package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;

import com.meldaro.uptime.base.display.queries.MultiSystemCpuQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

/**
 * Charts the CPU usage of multiple machines
 */
public class ChartMultipleSystemCPUStats extends ChartGenerator {
    /**
     * Builds the query from the host name map, the entity list and the daily hours.
     */
    @Override
    protected ReportQuery getQueryObject() {
        MultiSystemCpuQuery query = new MultiSystemCpuQuery();
        query.setHostnames(getParameters().getHostnameMap());
        query.setEntityIdList(this.getEntityList());
        query.setDailyHours(getParameters().getDailyHours());

        return query;
    }

    @Override
    protected void configureChartParameters() {
        chartParameters.setYAxisTitle("%");
        chartParameters.setChartTitle("Comparative CPU Usage");
    };
    
    /**
     * Joins entity ids with "|"; for example 3, 7 and 9 become "3|7|9". An empty list gives
     * "&amp;entities=".
     */
    @Override
    protected void outputEntityRequest(StringBuilder out) {
        StringBuilder entitiesString = new StringBuilder();
        for (Long entityId : getEntityList()) {
            if (entitiesString.length() != 0) {
                entitiesString.append("|");
            }

            entitiesString.append(entityId);
        }

        // The ampersand is written as "&amp;", which suggests this text is embedded in XML output.
        out.append("&amp;entities=" + entitiesString);
    };

    @Override
    protected void addTitle(BaseChart chart, String graphTitle) {
        chart.addTitle(graphTitle);
    }
}
