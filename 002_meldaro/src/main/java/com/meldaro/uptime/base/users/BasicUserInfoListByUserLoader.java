/*
 * Narrows the basic user list to users who share at least one user group with a given user, by
 * appending a nested subquery to the parent's SQL.
 */
package com.meldaro.uptime.base.users;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class BasicUserInfoListByUserLoader extends BasicUserInfoListLoader {
    private Long userId;

    @Override
    public String getSql() {
        return super.getSql() +
               " where user_id" +
               " in (select user_id from user_group_membership" +
               " where user_group_id" +
               " in (select user_group_id from user_group_membership" +
               " where user_id = ?))";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setLong takes a primitive, so setUserId must have set a non-null id before the query
        // binds.
        stmt.setLong(1, userId);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
