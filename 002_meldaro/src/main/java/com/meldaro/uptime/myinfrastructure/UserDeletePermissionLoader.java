/*
 * Answers whether a user's role grants delete rights on a named object permission. The setters
 * supply the user id and permission name, bindVariables binds them to the two placeholders of
 * getSql's join from users through roles and role permissions to object_permission, and
 * buildResult reads candelete.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UserDeletePermissionLoader extends JdbcQuery<Boolean> {

    private String permissionName;
    private Long userId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // userId is unboxed by setLong, so it must be set before the query runs or a
        // NullPointerException follows.
        stmt.setLong(1, userId);
        stmt.setString(2, permissionName);
    }

    @Override
    protected Boolean buildResult(ResultSet rs) throws SQLException {
        // Only the first matching row is read; no row at all yields false rather than null.
        if (rs.next()) {
            return rs.getBoolean("candelete");
        }
        return false;
    }

    @Override
    public String getSql() {
        return "select candelete from users u, user_role r, user_object_permission p, object_permission o "
             + "where u.user_role_id = r.user_role_id and r.user_role_id = p.user_role_id "
             + "and p.permission_id = o.permission_id "
             + "and u.user_id=? "
             + "and o.name=?";
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
