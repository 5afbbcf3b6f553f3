/*
 * Counts service groups that have a given name, optionally leaving out one group id. getSql and
 * doWork both test ignoreId, so the SQL gains its second placeholder exactly when doWork binds a
 * second parameter. For this to hold, both setters must be called before the statement is
 * prepared.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ServiceGroupNameCountLoader extends JdbcExecutor<Integer> {

    private String name = null;
    private Long ignoreId = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setIgnoreId(Long id) {
        this.ignoreId = id;
    }

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        stmt.setString(1, name);
        if (ignoreId != null) {
            stmt.setLong(2, ignoreId);
        }
        ResultSet rs = stmt.executeQuery();

        // The result stays null only if the count query returns no row at all.
        Integer result = null;

        if (rs.next()) {
            result = rs.getInt(1);
        }

        return result;
    }

    @Override
    public String getSql() {
        String result = "select count(*) from servicegroup where name = ?";
        if (ignoreId != null) {

            result = result + " and id != ?";
        }
        return result;
    }
}
