/*
 * Produces a per-CPU graph for one chosen statistic. process configures a TableColumnsLoader for
 * the _cpu table in the cpustats group, sorted by cpu_id, and adds every returned series to
 * graphData. It then sets the headers, the axis label and the axis range. The statistic comes from
 * the graph parameters. cpu_total is built by summing the user, system and wait-I/O columns, and
 * its series are renamed after loading.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;
import java.util.List;

public class GraphCPUMulti extends GraphGenerator {
    public DataContainer process() {
        TableColumnsLoader query = new TableColumnsLoader();

        setStandardParameters(query);

        query.setGraphSelectList(getParameters().getGraphSelectList());

        query.setTable("_cpu");

        ArrayList<String> columns = new ArrayList<String>();
        ArrayList<String> sumColumns = new ArrayList<String>();
        String graphColumn = getParameters().getGraphColumn();
        // For cpu_total the plain column list stays empty, and the three summed columns are sent
        // under the display name cpu_total. Any other value is queried as a single column.
        if ("cpu_total".equals(graphColumn)) {
        sumColumns.add("cpu_usr");
        sumColumns.add("cpu_sys");
        sumColumns.add("cpu_wio");
        query.setSumColumns(sumColumns);
        query.setSumColumnsDisplayName("cpu_total");
        } else {
        columns.add(graphColumn);
        }
        query.setColumns(columns);

        query.setPerfGroup("cpustats");

        query.setSortByColumn("cpu_id");
        List<Series> results = null;
        results = query.queryGetSeriesList();
            // for the total cpu graph, rename each series to "<cpu> - total cpu"
            for (Series s: results) {
                graphData.addSeries(s);
                if ("cpu_total".equals(graphColumn)){
                    String friendlyName = s.getFriendlyName();
                    // Keeps the text before the first hyphen, so "X - anything" becomes "X - total
                    // cpu". A name without a hyphen makes indexOf return -1, and substring then
                    // throws.
                    String newName = friendlyName.substring(0, friendlyName.indexOf('-'));
                    s.setFriendlyName(newName+ "- total cpu");
                }
            }

        graphData.setHeaderLine1("Multi-CPU Usage");

        setHeaderLine2WithDateRange();

        graphData.setDisplayHeader(true);

        graphData.setDisplayLegend(true);

        // Percentage statistics get a % label and count statistics get Count. Any other value
        // leaves the label graphData already held, and the check below reads that label.
        if ("cpu_usr".equals(graphColumn)) {
            graphData.setLeftAxisLabel("%");
        } else if ("cpu_sys".equals(graphColumn)) {
            graphData.setLeftAxisLabel("%");
        } else if ("cpu_wio".equals(graphColumn)) {
            graphData.setLeftAxisLabel("%");
        } else if ("cpu_total".equals(graphColumn)) {
            graphData.setLeftAxisLabel("%");
        } else if ("smtx".equals(graphColumn)) {
            graphData.setLeftAxisLabel("Count");
        } else if ("xcal".equals(graphColumn)) {
            graphData.setLeftAxisLabel("Count");
        } else if ("intr".equals(graphColumn)) {
            graphData.setLeftAxisLabel("Count");
        }

        graphData.setLeftAxisMinimum(0);

        // Percentage graphs are fixed to a 0 to 100 range. Count graphs let the axis scale itself
        // from 0.
        if (graphData.getLeftAxisLabel().equals("%")) {
            graphData.setLeftAxisAutomatic(false);
            graphData.setLeftAxisMaximum(100);
        } else {
            graphData.setLeftAxisAutomatic(true);
        }

        return graphData;
    }


}
