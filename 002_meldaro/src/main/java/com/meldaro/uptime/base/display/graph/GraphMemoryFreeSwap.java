/*
 * Graphs free_swap from the cpustats group with KB units. formatKBSeries then rescales the values
 * and replaces the "KB" axis label with the formatter's unit, which is why it has to run after
 * setGraphData.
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
        setCustomLeftAxisIncrement(0.01d);
        graphData.formatKBSeries();
        return graphData;
    }
}
