/*
 * Builds a fresh list loader over the erdc_base table on each call and runs it on the caller's
 * session. The loader keeps only rows whose performance_type is false and sorts them by name.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**
 * Loads every monitor definition that is not a performance collector, ordered by name.
 */
public class ErdcBaseNonPerformanceListLoader extends Loader<List<ErdcBase>> {
    @Override
    public List<ErdcBase> load(Session session) {
        // The anonymous subclass supplies the three query parts. Its where clause has a single
        // placeholder, and bindVariables fills that placeholder.
        InstanceListLoader<ErdcBase> loader = new InstanceListLoader<ErdcBase>(new ErdcBaseTable()) {
            @Override
            protected String getWhereClause() {
                return "where performance_type = ?";
            }

            @Override
            protected String getOrderByClause() {
                return "order by name";
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                // Index 1 is the only placeholder, and binding false keeps the non-performance
                // rows.
                stmt.setBoolean(1, false);
            }
        };
        // The connector has to be taken from the session before execute, or the query has no
        // connection to run on.
        loader.setConnectorFromSession(session);
        return loader.execute();
    }
}
