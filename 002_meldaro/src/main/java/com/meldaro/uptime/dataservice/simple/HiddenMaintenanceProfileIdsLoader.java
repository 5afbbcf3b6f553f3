/*
 * Collects the ids of maintenance rows whose name matches either of two fixed names. JdbcQuery
 * takes the statement from getSql, fills its placeholders through bindVariables and hands the rows
 * to buildResult.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the IDs of the "hidden" temporary maintenance profiles from the database
 */
public class HiddenMaintenanceProfileIdsLoader extends JdbcQuery<Set<Long>> {
    @Override
    protected Set<Long> buildResult(ResultSet rs) throws SQLException {
        // A HashSet drops duplicate ids, and the result is an empty set when no row matches.
        Set<Long> result = new HashSet<Long>();
        while (rs.next()) {
            result.add(rs.getLong("maintenance_id"));
        }
        return result;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The two values fill the two placeholders in order. Neither contains % or _, so each LIKE
        // compares the name as written.
        stmt.setString(1, "up.time Temporary Maintenance Period");
        stmt.setString(2, "VMware Temporary Maintenance Period");
    }

    @Override
    public String getSql() {
        return "select maintenance_id from maintenance where name like ? or name like ?";
    }
}
