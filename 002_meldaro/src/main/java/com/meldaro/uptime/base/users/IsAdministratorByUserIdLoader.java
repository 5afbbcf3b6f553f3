/*
 * Answers whether a user's role includes the action permission named administrator, by joining
 * users through roles and role permissions and checking whether any row comes back.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class IsAdministratorByUserIdLoader extends JdbcQuery<Boolean> {
    private long userId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Binding order follows the placeholders: the permission name first, then the user id.
        stmt.setString(1, "administrator");
        stmt.setLong(2, userId);
    }

    @Override
    protected Boolean buildResult(ResultSet resultSet) throws SQLException {
        // One matching row is enough; the row's content is never read.
        return resultSet.next();
    }

    @Override
    public String getSql() {
        return "select p.name from users u " +
               " left join user_role r on u.user_role_id = r.user_role_id " +
               " left join user_role_action_permission member on r.user_role_id = member.user_role_id " +
               " left join action_permission p on member.permission_id = p.permission_id " +
               " where p.NAME = ? and u.USER_ID = ?";
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
