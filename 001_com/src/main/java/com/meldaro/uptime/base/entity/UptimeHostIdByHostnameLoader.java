/*
 * Looks up an entity's id by exact name with one parameterised query. It returns the entity_id of
 * the first matching row, or null when no row matches.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UptimeHostIdByHostnameLoader extends JdbcExecutor<Long> {
    private String hostname;

    @Override
    public String getSql() {
        return "select entity_id from entity where name = ?";
    }

    @Override
    public Long doWork(PreparedStatement stmt) throws SQLException {
        // Binds the hostname to the single placeholder; if several entities share a name, only the
        // first row read is used.
        stmt.setString(1, hostname);
        Long result = null;
        ResultSet rs = stmt.executeQuery();
        if(rs.next()) {
            result = rs.getLong("entity_id");
        }
        return result;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

}
