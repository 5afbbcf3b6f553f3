/*
 * Draws run queue occupancy by adding every series from a CPURunOccupancyLoader to a fresh
 * container and then setting the header, legend and a percentage axis.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.CPURunOccupancyLoader;

import java.sql.SQLException;
import java.util.List;

public class GraphCPURunOccupancy extends GraphGenerator {

    public GraphCPURunOccupancy() {
        // Replaces the inherited graphData with a new GraphDataContainer before process fills it.
        this.graphData = new GraphDataContainer();
    }

    @Override
    public DataContainer process() {
        CPURunOccupancyLoader query = new CPURunOccupancyLoader();
        this.setStandardParameters(query);
        List<Series> results = null;
        try {
            results = query.queryGetSeriesList();
            for (Series s : results) {
                graphData.addSeries(s);
            }
        } catch (SQLException sqle) {
            System.err.println(sqle.getMessage());
            logError(sqle);
        }

        graphData.setHeaderLine1("Run Queue Occupancy");
        this.setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);

        graphData.setLeftAxisLabel("%");
        graphData.setLeftAxisMinimum(0);
        // Although the label is "%", the axis scales automatically instead of being fixed at 100.
        graphData.setLeftAxisAutomatic(true);
        return graphData;
    }
}
