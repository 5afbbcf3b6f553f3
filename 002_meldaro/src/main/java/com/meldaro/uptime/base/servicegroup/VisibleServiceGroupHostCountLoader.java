/*
 * Counts the hosts in one service group that a user can see through any user group they belong to.
 * The caller must set both ids before running the query.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class VisibleServiceGroupHostCountLoader extends JdbcQuery<Integer> {

    private Long userId;
    private Long serviceGroupId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, userId);
        stmt.setLong(2, serviceGroupId);
    }

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        // A count(*) without GROUP BY returns exactly one row, so the null branch is reached only
        // when the result set is empty.
        if (rs.next()) {
            return rs.getInt(1);
        } else {
            return null;
        }
    }

    @Override
    public String getSql() {
        // The IN subqueries mean a host visible through several of the user's groups is still
        // counted once per servicegroup_hosts row.
        return "select count(*) from servicegroup_hosts "
                + "where host_id in "
                + "(select entity_id from user_group_entity_visibility where user_group_id in ("
                + " select user_group_id from user_group_membership where user_id = ?)) "
        		+ "and servicegroup_id = ? ";
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
