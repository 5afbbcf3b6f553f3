/*
 * Returns the id of the service group with the name set beforehand, or null when no group has that
 * name; the name is bound as the only query parameter.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Small query for loading id only for service group by name.
 */
public class ServiceGroupIdByNameLoader extends JdbcQuery<Long> {

    private String serviceGroupName;

    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, serviceGroupName);
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {
        // Only the first row is read, so if several groups share a name, the other ids are
        // ignored.
        if (rs.next()) {
            return rs.getLong("id");
        } else {
            return null;
        }
    }

    @Override
    public String getSql() {
        return "select id from servicegroup where name = ?";
    }
}
