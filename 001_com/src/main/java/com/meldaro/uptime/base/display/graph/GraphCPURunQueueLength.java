/*
 * Draws run queue length by copying every series from a CPURunQueueLengthLoader into graphData and
 * then setting the header, legend and a process-count axis that starts at zero.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.CPURunQueueLengthLoader;

import java.sql.SQLException;
import java.util.ArrayList;

public class GraphCPURunQueueLength extends GraphGenerator {

    @Override
    public DataContainer process() {
        CPURunQueueLengthLoader query = new CPURunQueueLengthLoader();
        this.setStandardParameters(query);

        ArrayList<Series> results = null;
        try {
            results = query.queryGetSeriesList();
            for (Series s : results) {
                graphData.addSeries(s);
            }
        } catch (SQLException sqle) {
            System.err.println(sqle.getMessage());
            logError(sqle);
        }

        graphData.setHeaderLine1("Run Queue Length");
        this.setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);

        graphData.setDisplayLegend(true);

        graphData.setLeftAxisLabel("# of processes");
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisAutomatic(true);
        // A step of 1.0 keeps the axis ticks on whole process counts.
        graphData.setLeftAxisIncrement(1.0);
        return graphData;
    }
}
