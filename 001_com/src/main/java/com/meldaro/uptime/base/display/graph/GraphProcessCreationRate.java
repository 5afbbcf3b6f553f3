/*
 * Graphs fork_sec and exec_sec together from the cpustats perf group through the inherited simple
 * query path, with a plain Number axis label.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

public class GraphProcessCreationRate extends GraphGenerator {

    @Override
    public DataContainer process() {

        TableColumnsLoader query = getSimpleQuery("", "fork_sec", "exec_sec");
        query.setPerfGroup("cpustats");

        setGraphData(query, "Process Creation Rate", "Number");

        return graphData;
    }

}
