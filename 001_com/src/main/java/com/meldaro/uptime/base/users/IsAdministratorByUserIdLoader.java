/*
 * Checks whether a user's role grants the permission named "administrator". It joins users to
 * roles, role permissions and permissions, filters on the permission name and user id, and reports
 * whether any row comes back.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class IsAdministratorByUserIdLoader extends JdbcExecutor<Boolean> {

    private long userId;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        // Parameter order follows the SQL: the permission name fills the first placeholder and the
        // user id the second.
        stmt.setString(1, "administrator");
        stmt.setLong(2, userId);
        ResultSet rs = stmt.executeQuery();
        // Only the presence of a first row matters, so duplicate matches still give true.
        return rs.next();
    }

    @Override
    public String getSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("select p.name from users u ");
        sql.append(" left join user_role r on u.user_role_id = r.user_role_id ");
        sql.append(" left join user_role_action_permission member on r.user_role_id = member.user_role_id ");
        sql.append(" left join action_permission p on member.permission_id = p.permission_id ");
        sql.append(" where p.NAME = ? and u.USER_ID = ?");
        return sql.toString();
    }
    
    public void setUserId(long userId) {
        this.userId = userId;
    }

}
