/*
 * Loads all time period elements whose combined_period_id matches the configured id, then attaches
 * each element's TimePeriod. The work runs in two passes on the same session. The first pass is
 * one query for the element rows. The second is one TimePeriodLoader call for each element that
 * has a period id. setCombinedTimePeriodId must be called before load.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.base.timeperiod.TimePeriodLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**
 * Loads a list of TPE's for a given combined TP id
 */
public class TimePeriodElementListByCombinedTimePeriodIdLoader extends Loader<List<TimePeriodElement>> {
    /**
     * Bound as the query's only parameter; setLong unboxes it, so a null value throws
     * NullPointerException.
     */
    private Long combinedTimePeriodId;

    @Override
    public List<TimePeriodElement> load(Session session) {
        List<TimePeriodElement> result = loadElements(session);
        // One loader is reused for every element, with its id reset before each load.
        TimePeriodLoader loader = new TimePeriodLoader();
        for (TimePeriodElement element : result) {
            Long periodId = element.getPeriodId();
            // Elements without a stored period id keep a null period.
            if (periodId != null) {
                loader.setId(periodId);
                element.setPeriod(loader.load(session));
            }
        }
        return result;
    }

    private List<TimePeriodElement> loadElements(Session session) {
        InstanceListLoader<TimePeriodElement> loader = new InstanceListLoader<TimePeriodElement>(
                new TimePeriodElementMetaData()) {
            @Override
            protected String getWhereClause() {
                return "where combined_period_id = ?";
            }

            @Override
            protected void setParameters(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, combinedTimePeriodId);
            }
        };
        // The element query runs on the caller's session connector, so both passes share one
        // session.
        loader.setConnectorFromSession(session);
        List<TimePeriodElement> result = loader.execute();
        return result;
    }

    public void setCombinedTimePeriodId(Long combinedTimePeriodId) {
        this.combinedTimePeriodId = combinedTimePeriodId;
    }

}
