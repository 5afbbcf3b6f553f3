/*
 * Graphs VXVM volume statistics chosen by the miscellaneous display parameters. The read, write
 * and graphType entries configure a VXVMLoader, whose series are added to the container, and
 * graphType also picks the left-axis label.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.Debug;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The VXVM Stats Graph. */
public class GraphVXVMStats extends GraphGenerator {
    /**
     * Holds the graphType value from the latest process call; it is read again after the query to
     * choose the axis label.
     */
    private String type;

    /**
     * Creates the Stats Graph.
     * @return The graph container.
     */
    @Override
    public DataContainer process() {
        Map<String, String> misc = getParameters().getMiscellaneous();
        VXVMLoader query = new VXVMLoader();
        setStandardParameters(query);
        query.setReadParam(misc.get("read"));
        query.setWriteParam(misc.get("write"));
        type = misc.get("graphType");
        query.setTypeParam(type);
        query.setGraphSelectList(getParameters().getGraphSelectList());

        // Because the list starts empty, a failed query, which only prints a stack trace, still
        // yields a graph with no series.
        List<Series> results = new ArrayList<Series>();
        try {
            results = query.queryGetSeriesList();
        } catch (SQLException e) {
            Debug.printStackTrace(e);
        }

        for (Series s: results) {
            graphData.addSeries(s);
        }
        graphData.setDisplayHeader(true);
        graphData.setHeaderLine1("VXVol Stats");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);

        // Example: "block_throughput" labels the axis "blocks/s", while any other type sets no
        // label here.
        if (type.equals("io_operations")) {
            graphData.setLeftAxisLabel("ops/s");
        } else if (type.equals("block_throughput")) {
            graphData.setLeftAxisLabel("blocks/s");
        } else if (type.equals("average_service_time")) {
            graphData.setLeftAxisLabel("ms");
        }

        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisAutomaticMinimum(false);

        return graphData;
    }

}
