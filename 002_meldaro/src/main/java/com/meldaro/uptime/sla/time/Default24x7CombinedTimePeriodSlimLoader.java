/*
 * Loads the combined time period named 24x7 by adding a where clause on name and binding that
 * literal as its only parameter.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Default24x7CombinedTimePeriodSlimLoader extends InstanceLoader<CombinedTimePeriod> {
    public Default24x7CombinedTimePeriodSlimLoader() {
        super(new CombinedTimePeriodTable());
    }

    @Override
    protected String getWhereClause() {
        return "where name = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, "24x7");
    }
}
