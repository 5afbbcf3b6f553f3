/*
 * Builds the run queue occupancy graph. process runs a CPURunOccupancyLoader with the standard
 * parameters, copies every returned series into graphData, and labels the axis in percent,
 * starting at zero and scaling automatically. The constructor gives each instance a new
 * GraphDataContainer before process fills it.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.CPURunOccupancyLoader;

import java.util.List;

public class GraphCPURunOccupancy extends GraphGenerator {

    public GraphCPURunOccupancy() {
        graphData = new GraphDataContainer();
    }

    public DataContainer process() {

        CPURunOccupancyLoader query = new CPURunOccupancyLoader();

        setStandardParameters(query);

        List<Series> results = query.queryGetSeriesList();

        for (Series s : results)
        {

            graphData.addSeries(s);
        }

        graphData.setHeaderLine1("Run Queue Occupancy");

        setHeaderLine2WithDateRange();

        graphData.setDisplayHeader(true);

        graphData.setDisplayLegend(true);

        graphData.setLeftAxisLabel("%");

        graphData.setLeftAxisMinimum(0);

        // Although the values are percentages, the axis is not capped at 100.
        graphData.setLeftAxisAutomatic(true);

        return graphData;
    }

}
