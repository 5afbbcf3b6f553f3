/*
 * Loads the combined time period named exactly "24x7" by narrowing the generic InstanceLoader
 * query with a where clause.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Default24x7CombinedTimePeriodSlimLoader extends  InstanceLoader<CombinedTimePeriod> {
    public Default24x7CombinedTimePeriodSlimLoader() {
        super(new CombinedTimePeriodMetaData());
    }

    @Override
    protected String getWhereClause() {
        return "where name = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // Binds the fixed name to the only placeholder; JDBC parameter indexes start at 1.
        stmt.setString(1, "24x7");
    }
}
