/*
 * Counts the hosts in one service group that a given user may see: a host counts when it is in
 * servicegroup_hosts for that group and its id appears as entity_id in visibility rows of any user
 * group the user belongs to.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class VisibleServiceGroupHostCountLoader extends JdbcExecutor<Integer> {

    private Long userId;
    private Long serviceGroupId;

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        // Placeholder order follows the SQL: the user id feeds the innermost subquery and the
        // group id the outer filter; both setters must be called first, since a null Long throws
        // when unboxed.
        stmt.setLong(1, userId);
        stmt.setLong(2, serviceGroupId);

        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            return rs.getInt(1);
        }

        return null;
    }

    @Override
    public String getSql() {
        return "select count(*) from servicegroup_hosts where host_id in ("
                + "select entity_id from user_group_entity_visibility "
                + "where user_group_id in ( "
                + "select user_group_id from user_group_membership where user_id = ?)) "
                + "and servicegroup_id = ? ";

    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
