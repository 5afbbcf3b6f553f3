/*
 * Extends the basic user list query to return only users who share at least one user group with a
 * given user. It appends a nested subquery to the parent's SQL and binds the id before the parent
 * runs it.
 */
package com.meldaro.uptime.base.users;

import java.sql.PreparedStatement;
import java.util.List;

public class BasicUserInfoListByUserLoader extends BasicUserInfoListLoader {
    private Long userId;
    
    @Override
    public String getSql() {
        StringBuilder sql = new StringBuilder(super.getSql());
        sql.append(" where user_id");
        sql.append(" in (select user_id from user_group_membership");
        sql.append(" where user_group_id");
        sql.append(" in (select user_group_id from user_group_membership");
        sql.append(" where user_id = ?))");
        return sql.toString();
    }

    @Override
    public List<BasicUserInfo> doWork(PreparedStatement stmt) throws Exception {
        // userId must be set first; a null value fails on unboxing here.
        stmt.setLong(1, userId);
        return super.doWork(stmt);
    }
    
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
