/*
 * A variant of the disk performance graph that caps the query at the top 10 disks, always queries
 * just the given graph column, and retitles the header.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;
import java.util.List;

public class GraphDiskPerformanceTop  extends GraphDiskPerformance {

    @Override
    protected void setQueryLimit(TableColumnsLoader query) {
        query.setTopCount(10);
    }

    /**
     * Never expands "all" into the six metrics; the column name is passed through as given.
     */
    @Override
    protected List<String> getColumnsToGraph(String graphColumn) {
        List<String> columns = new ArrayList<String>();
        columns.add(graphColumn);
        return columns;
    }

    @Override
    public DataContainer process() {
        // The parent builds the whole graph; only the first header line is replaced afterwards.
        super.process();
        graphData.setHeaderLine1("Top 10 Disks Performance");
        return this.graphData;
    }
}
