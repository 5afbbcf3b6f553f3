/*
 * Returns, as an Integer, the row count from servicegroup_masters for the group id set beforehand.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

//Count the number of master services associated to a specific service group.
public class ServiceGroupMastersCountLoader extends JdbcQuery<Integer> {

    private Long serviceGroupId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setLong takes a primitive long, so the group id must be set before the query runs; a
        // null id fails with a NullPointerException when it is unboxed.
        stmt.setLong(1, serviceGroupId);
    }

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        // A count query returns exactly one row even when nothing matches, which gives 0; the null
        // branch is reached only for an empty result set.
        if (rs.next()) {
            return rs.getInt(1);
        } else {
            return null;
        }
    }

    @Override
    public String getSql() {
        return "select count(*) " + "from servicegroup_masters " + "where servicegroup_id = ?";
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

}
