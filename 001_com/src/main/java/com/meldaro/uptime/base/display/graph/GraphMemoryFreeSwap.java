/*
 * Graphs the free_swap column from the cpustats perf group through the inherited simple query and
 * chart setup, labelled in KB with a fine 0.01 axis step.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

public class GraphMemoryFreeSwap extends GraphGenerator {

    @Override
    public DataContainer process() {

        TableColumnsLoader query = getSimpleQuery("", "free_swap");
        query.setPerfGroup("cpustats");
        setGraphData(query, "Free Swap", "KB");
        graphData.setLeftAxisIncrement(0.01);
        graphData.formatKBSeries();
        return graphData;
    }

}
