/*
 * Deletes the visibility row that matches one membership's group id and entity id.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class VisibleEntityDeleter extends JdbcExecutor<Integer> {

    private UserGroupVisibleEntityMembership membership;

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        // Parameters are bound in the order they appear in getSql, group id first and then entity
        // id. The returned count is the number of rows removed, zero if none matched, and a
        // membership must be set before each execute.
        stmt.setLong(1, membership.getUserGroupId());
        stmt.setLong(2, membership.getEntityId());
        return stmt.executeUpdate();
    }

    @Override
    public String getSql() {
        return "delete from user_group_entity_visibility where user_group_id = ? and entity_id = ?";
    }

    public void setMembership(UserGroupVisibleEntityMembership membership) {
        this.membership = membership;
    }

}
