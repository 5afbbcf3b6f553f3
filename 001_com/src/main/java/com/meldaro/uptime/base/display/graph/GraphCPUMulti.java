/*
 * Builds a per-CPU chart. A TableColumnsLoader reads the "_cpu" table for the "cpustats" group,
 * sorted by cpu_id. It asks for either the one requested column or, for "cpu_total", the sum of
 * cpu_usr, cpu_sys and cpu_wio. The returned series are added to graphData, renamed in the total
 * case, and then the header and the left axis are set from the requested column.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;
import java.util.List;

public class GraphCPUMulti extends GraphGenerator {

    @Override
    public DataContainer process() {
        TableColumnsLoader query = new TableColumnsLoader();
        this.setStandardParameters(query);
        query.setGraphSelectList(this.getParameters().getGraphSelectList());
        query.setTable("_cpu");

        ArrayList<String> columns = new ArrayList<String>();
        ArrayList<String> sumColumns = new ArrayList<String>();

        String graphColumn = this.getParameters().getGraphColumn();
        // Calling equals on the constant tolerates a null column here, but the label chain below
        // calls graphColumn.equals, so a null column throws NullPointerException there.
        if ("cpu_total".equals(graphColumn)) {
            sumColumns.add("cpu_usr");
            sumColumns.add("cpu_sys");
            sumColumns.add("cpu_wio");
            query.setSumColumns(sumColumns);
            query.setSumColumnsDisplayName("cpu_total");
        } else {
            columns.add(graphColumn);
        }

        // In the cpu_total case, columns stays empty, and the summed columns are passed through
        // setSumColumns instead.
        query.setColumns(columns);
        query.setPerfGroup("cpustats");
        query.setSortByColumn("cpu_id");
        List<Series> results = null;
        results = query.queryGetSeriesList();
        for (Series s : results) {
            graphData.addSeries(s);
            if ("cpu_total".equals(graphColumn)) {
                String friendlyName = s.getFriendlyName();
                // Keeps the text before the first "-": "cpu0 - usr" becomes "cpu0 - total cpu". A
                // friendly name with no "-" gives indexOf -1, and substring throws
                // StringIndexOutOfBoundsException.
                String newName = friendlyName.substring(0, friendlyName.indexOf("-"));
                s.setFriendlyName(newName + "- total cpu");
            }
        }

        graphData.setHeaderLine1("Multi-CPU Usage");
        this.setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);

        graphData.setDisplayLegend(true);
        
        // now just a couple of things based on the column that was graphed
        if (graphColumn.equals("cpu_usr")){
            graphData.setLeftAxisLabel("%");
        } else if (graphColumn.equals("cpu_sys")) {
            graphData.setLeftAxisLabel("%");
        } else if (graphColumn.equals("cpu_wio")) {
            graphData.setLeftAxisLabel("%");
        } else if (graphColumn.equals("cpu_total")) {
            graphData.setLeftAxisLabel("%");
        } else if (graphColumn.equals("smtx")) {
            graphData.setLeftAxisLabel("Count");
        } else if (graphColumn.equals("xcal")) {
            graphData.setLeftAxisLabel("Count");
        } else if (graphColumn.equals("intr")) {
            graphData.setLeftAxisLabel("Count");
        }
        // Only a "%" label fixes the axis at 0–100. Any other label, including one graphData
        // already held for a column not listed above, lets the axis scale automatically.
        graphData.setLeftAxisMinimum(0);
        if (graphData.getLeftAxisLabel().equals("%")){
            graphData.setLeftAxisAutomatic(false);
            graphData.setLeftAxisMaximum(100);
        } else {
            graphData.setLeftAxisAutomatic(true);
        }
        return graphData;
    }
}
