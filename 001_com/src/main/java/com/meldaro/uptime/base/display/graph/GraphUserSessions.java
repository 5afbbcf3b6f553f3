/*
 * Graphs the number of user sessions by running UserSessionsLoader with the standard graph
 * parameters and adding each returned series. The left axis starts at zero and steps by one.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.UserSessionsLoader;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Generates a graph of the number of user sessions.
 */
public class GraphUserSessions extends GraphGenerator {
    /**
     * Generates the graph data container.
     */
    @Override
    public DataContainer process() {


        UserSessionsLoader query = new UserSessionsLoader();
        setStandardParameters(query);


        ArrayList<Series> results = null;
        // On SQLException the message is printed and logged, and the graph is still built with
        // whatever series were added, possibly none.
        try {
            results = query.queryGetSeriesList();

            for (Series s : results) {
                graphData.addSeries(s);
            }
        } catch (SQLException sqle) {
            System.err.println(sqle.getMessage());
            logError(sqle);
        }

        graphData.setHeaderLine1("Sessions");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel("Number of Sessions");
        // Automatic minimum is turned off so the fixed zero minimum set above is kept.
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisAutomaticMaximum(true);
        graphData.setLeftAxisAutomaticMinimum(false);
        graphData.setLeftAxisIncrement(1.0);

        return graphData;

    }
}
