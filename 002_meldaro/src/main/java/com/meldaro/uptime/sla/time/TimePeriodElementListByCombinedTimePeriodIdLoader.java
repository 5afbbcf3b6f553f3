/*
 * Loads every TimePeriodElement belonging to one combined time period and fills in each element's
 * TimePeriod. A first query selects elements by combined_period_id. Then one TimePeriodLoader is
 * reused, with one load for each element that has a periodId. The combined period id must be set
 * through setCombinedTimePeriodId before load.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.base.timeperiod.TimePeriodLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class TimePeriodElementListByCombinedTimePeriodIdLoader extends Loader<List<TimePeriodElement>> {
    private Long combinedTimePeriodId;

    @Override
    public List<TimePeriodElement> load(Session session) {
        List<TimePeriodElement> result = loadElements(session);

        TimePeriodLoader loader = new TimePeriodLoader();
        for (TimePeriodElement element : result) {
            Long periodId = element.getPeriodId();
            // Elements without a periodId keep a null period; the shared loader is re-pointed with
            // setId before each load.
            if (periodId != null) {
                loader.setId(periodId);
                element.setPeriod(loader.load(session));
            }
        }

        return result;
    }

    private List<TimePeriodElement> loadElements(Session session) {
        InstanceListLoader<TimePeriodElement> loader = new InstanceListLoader<TimePeriodElement>(
                new TimePeriodElementTable()) {
            @Override
            protected String getWhereClause() {
                return "where combined_period_id = ?";
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                // The anonymous subclass reads the enclosing field at bind time, so it uses the id
                // in effect when execute runs; the id must be non-null because setLong unboxes it.
                stmt.setLong(1, combinedTimePeriodId);
            }
        };

        loader.setConnectorFromSession(session);

        List<TimePeriodElement> result = loader.execute();
        return result;
    }

    public void setCombinedTimePeriodId(Long combinedTimePeriodId) {
        this.combinedTimePeriodId = combinedTimePeriodId;
    }
}
