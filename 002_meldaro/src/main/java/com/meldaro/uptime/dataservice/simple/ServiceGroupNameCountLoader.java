/*
 * Counts service groups with a given name, optionally leaving one group id out of the count.
 * getSql and bindVariables both branch on ignoreId, so it must not change between them.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ServiceGroupNameCountLoader extends JdbcQuery<Integer> {

    private String name = null;
    private Long ignoreId = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setIgnoreId(Long id) {
        this.ignoreId = id;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Placeholder 2 is bound only when getSql added the "id != ?" clause, so the bind count
        // matches the SQL.
        stmt.setString(1, name);
        if (ignoreId != null) {
            stmt.setLong(2, ignoreId);
        }
    }

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        // Returns null if the query yields no row.
        if (rs.next()) {
            return rs.getInt(1);
        }
        return null;
    }

    @Override
    public String getSql() {
        // A null name never matches under SQL equality, giving a count of zero.
        String result = "select count(*) from servicegroup where name = ?";
        if (ignoreId != null) {
            result += " and id != ?";
        }
        return result;
    }
}
