/*
 * Supplies the work to do query to NrmGraphGenerator through getQuery, naming the response time
 * series and setting ms as its units.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmQuery;
import com.meldaro.uptime.base.display.queries.NrmWorkToDoQuery;

public class GraphNrmWorkToDo extends NrmGraphGenerator {

    public GraphNrmWorkToDo() {
        setSeriesName("Work to Do Response Time");
        setUnits("ms");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmWorkToDoQuery();
    }

}
