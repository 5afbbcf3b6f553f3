/*
 * Graphs proc_read, proc_write and proc_block from the cpustats perf group on one chart through
 * the inherited simple query, labelled as a number of processes.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

public class GraphProcessRunningBlockedWaiting extends GraphGenerator {

    @Override
    public DataContainer process() {

        TableColumnsLoader query = getSimpleQuery("", "proc_read", "proc_write", "proc_block");
        query.setPerfGroup("cpustats");

        setGraphData(query, "Number of processes blocked/running/waiting", "Number of Processes");

        return graphData;
    }

}
