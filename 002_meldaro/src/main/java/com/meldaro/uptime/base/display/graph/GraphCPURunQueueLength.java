/*
 * Builds the run queue length graph. process runs a CPURunQueueLengthLoader with the standard
 * parameters and adds every returned series to graphData in the loader's order. It labels the left
 * axis as a number of processes, starting at zero and scaling automatically.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.CPURunQueueLengthLoader;

import java.util.List;

public class GraphCPURunQueueLength extends GraphGenerator {

    /**
     * Unlike the occupancy graph, this constructor creates no container, so process works with the
     * graphData the instance already holds.
     */
    public GraphCPURunQueueLength()
    {

    }

    public DataContainer process() {

        CPURunQueueLengthLoader query = new CPURunQueueLengthLoader();

        setStandardParameters(query);

        List<Series> results = query.queryGetSeriesList();
        for (Series s : results)
        {
            graphData.addSeries(s);
        }

        graphData.setHeaderLine1("Run Queue Length");

        setHeaderLine2WithDateRange();

        graphData.setDisplayHeader(true);

        graphData.setDisplayLegend(true);

        graphData.setLeftAxisLabel("# of processes");

        graphData.setLeftAxisMinimum(0);

        graphData.setLeftAxisAutomatic(true);

        return graphData;
    }

}
