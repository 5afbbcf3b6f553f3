/*
 * Reads whether a user's role may delete objects of a named permission, by joining user, role,
 * role permission and permission. Only the first matching row's candelete value is used, and false
 * is returned when nothing matches.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class UserDeletePermissionLoader extends JdbcExecutor<Boolean>
{
    private String permissionName;
    private Long userId;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception
    {
        // Bind order follows getSql: user id first, then permission name. A null user id throws
        // NullPointerException on unboxing.
        stmt.setLong(1, userId);
        stmt.setString(2, permissionName);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            return rs.getBoolean("candelete");
        }
        return false;
    }
    public String getSql()
    {
        return "select candelete from users u, user_role r, user_object_permission p, object_permission o " +
        		"where u.user_role_id = r.user_role_id and r.user_role_id = p.user_role_id and " +
        		"p.permission_id = o.permission_id and u.user_id=? and o.name=?";
    }
    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
