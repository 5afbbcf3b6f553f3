/*
 * Adds every series from HostCountAndVmCountQuery, run with the standard parameters, to the
 * inherited graphData, then sets headers, the legend and the left axis label.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.graph.GraphGenerator;
import com.meldaro.uptime.base.display.graph.HostCountAndVmCountQuery;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;

import java.util.List;

public class GraphHostsAndVmsCount extends GraphGenerator {

    public DataContainer process() {
        List<Series> series = getSeries();
        for (Series s : series) {
            graphData.addSeries(s);
        }
        graphData.setHeaderLine1("Running Hosts and Virtual Machines");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel("#");
        // Units are keyed by the series names "Powered On VMs" and "Powered On Hosts", and both
        // are marked as integer counts.
        graphData.addAxisUnits("Powered On VMs", ErdcDataType.INTEGER);
        graphData.addAxisUnits("Powered On Hosts", ErdcDataType.INTEGER);
        return graphData;
    }

    private List<Series> getSeries() {
        HostCountAndVmCountQuery query = new HostCountAndVmCountQuery();
        setStandardParameters(query);
        return query.queryGetSeriesList();
    }
}
