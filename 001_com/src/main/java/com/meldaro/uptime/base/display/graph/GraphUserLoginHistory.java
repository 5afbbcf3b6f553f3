/*
 * Graphs session counts read from the session_count column of the _whoin table, sorted by
 * username, over the standard time range and entity. The left axis starts at zero and counts whole
 * sessions.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates a graph of the user login history (session counts).
 */
public class GraphUserLoginHistory extends GraphGenerator {
    /**
     * Generates the graph data container.
     */
    @Override
    public DataContainer process() {
       TableColumnsLoader query = new TableColumnsLoader();
       setStandardParameters(query);
       query.setTable("_whoin");
       ArrayList<String> columns = new ArrayList<String>();
       columns.add("session_count");
       query.setColumns(columns);
       query.setPerfGroup("cpustats");
       query.setSortByColumn("username");

       List<Series> results = null;

           results = query.queryGetSeriesList();

           // Every series the query returns is added to the container as is.
           for (Series s : results) {
               graphData.addSeries(s);
           }

       graphData.setHeaderLine1("Login History");
       setHeaderLine2WithDateRange();
       graphData.setDisplayHeader(true);
       graphData.setDisplayLegend(true);
       graphData.setLeftAxisLabel("Number of Sessions");
       // The axis starts at zero, with an automatic maximum and steps of 1.0, because a session
       // count is a whole number.
       graphData.setLeftAxisMinimum(0);
       graphData.setLeftAxisAutomaticMaximum(true);
       graphData.setLeftAxisAutomaticMinimum(false);
       graphData.setLeftAxisIncrement(1.0);

       return graphData;
    }
}
