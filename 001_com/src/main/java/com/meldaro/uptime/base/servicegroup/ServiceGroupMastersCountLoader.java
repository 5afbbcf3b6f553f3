/*
 * Counts the servicegroup_masters rows for one service group id and returns null only if the query
 * yields no row.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ServiceGroupMastersCountLoader extends JdbcExecutor<Integer> {

    private Long serviceGroupId;

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        // The id must be set first; a null Long is unboxed here and throws NullPointerException.
        stmt.setLong(1, serviceGroupId);

        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            return rs.getInt(1);
        }

        return null;
    }

    @Override
    public String getSql() {
        return "select count(*) from servicegroup_masters "
                + "where servicegroup_id = ?";

    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }
}
