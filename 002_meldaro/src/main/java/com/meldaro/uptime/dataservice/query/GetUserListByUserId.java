/*
 * Builds a single row that describes one user, including every group the user belongs to. The SQL
 * left joins users to group memberships and then to groups, so the database returns one row per
 * membership. An anonymous JdbcQuery reads the first row in full and, from every row, collects
 * group ids into a set. It then writes those ids into one "usergroupid" value.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;

public class GetUserListByUserId extends Query {
    /**
     * Both joins are LEFT joins, so a user with no group still returns one row, with null group id
     * and group name. All rows belong to the same user, so the ORDER BY effectively sorts them by
     * user_group_name.
     */
    private static final String SQL = "SELECT users.user_id, users.username, users.first_name, users.last_name, users.password, users.location, users.email_address, users.landing_page, users.email_time_period_id, users.mobile_address, users.mobile_time_period_id, users.windows_hostname, users.windows_workgroup, users.messaging_time_period_id, users.is_on_vacation, users.receive_alerts, users.alert_on_critical, users.alert_on_warning, users.alert_on_unknown, users.alert_on_recovery, users.activex_graphs, users.user_role_id, users.new_user, user_group_membership.user_group_id, user_group.name AS user_group_name FROM (users  LEFT JOIN user_group_membership ON users.user_id = user_group_membership.user_id )   LEFT JOIN user_group ON user_group_membership.user_group_id = user_group.user_group_id   WHERE (users.user_id = ?) ORDER BY username, first_name, last_name, user_group_name";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // The anonymous query keeps its own set of group ids across buildResult calls, so each
        // instance is meant for one execute.
        JdbcQuery<DataServiceResultSet> query  = new JdbcQuery<DataServiceResultSet>() {
            // A HashSet drops repeated group ids, but it does not keep the SQL order, so the
            // joined ids may come out in any order.
            private final Collection<String> userGroupIds = new HashSet<String>();
            @Override
            protected DataServiceResultSet buildResult(ResultSet rs) throws SQLException {
                BasicDataServiceResultSet result = new BasicDataServiceResultSet();
                // The row is created before any result is read. When no user matches, the result
                // still holds one row, and that row carries only the "usergroupid" value.
                result.makeNewRow();
                // Only the first result row fills the user columns, because the user fields repeat
                // on every row and only the group columns change.
                if (rs.next()) {
                    populateColumnsIntoRow(result, rs);
                    addToUserGroup(rs);
                }
                // The remaining rows add only their group id. For example, memberships in groups
                // 3, 7 and 3 leave the set holding 3 and 7.
                while(rs.next()){
                    addToUserGroup(rs);
                }
                // The ids are joined with ", ", so groups 3 and 7 give "3, 7" or "7, 3".
                result.setValue("usergroupid", Imploder.implode(", ", userGroupIds));
                return result;
            }

            private void addToUserGroup(ResultSet rs) throws SQLException {
                userGroupIds.add(rs.getString("user_group_id"));
            }

            @Override
            public String getSql() {
                return SQL;
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                // The id comes from the enclosing query's parameters, because the anonymous
                // JdbcQuery has none of its own.
                String id = GetUserListByUserId.this.parameters.get("id");
                stmt.setString(1, id);
            }

            private void populateColumnsIntoRow(BasicDataServiceResultSet result, ResultSet rs) throws SQLException {
                result.setValue("id", rs.getString("user_id"));
                result.setValue("username", rs.getString("username"));
                result.setValue("firstname", rs.getString("first_name"));
                result.setValue("lastname", rs.getString("last_name"));
                result.setValue("password", getPassword(rs));
                result.setValue("location", rs.getString("location"));
                result.setValue("emailaddress", rs.getString("email_address"));
                result.setValue("landingpage", rs.getString("landing_page"));
                result.setValue("emailtimeperiodid", rs.getString("email_time_period_id"));
                result.setValue("phonenumber", rs.getString("mobile_address"));
                result.setValue("phonenumbertimeperiodid", rs.getString("mobile_time_period_id"));
                result.setValue("windowshost", rs.getString("windows_hostname"));
                result.setValue("windowsworkgroup", rs.getString("windows_workgroup"));
                result.setValue("windowspopuptimeperiodid", rs.getString("messaging_time_period_id"));
                result.setValue("isonvacation", rs.getString("is_on_vacation"));
                result.setValue("receivealerts", rs.getString("receive_alerts"));
                result.setValue("alertoncritical", rs.getString("alert_on_critical"));
                result.setValue("alertonwarning", rs.getString("alert_on_warning"));
                result.setValue("alertonunknown", rs.getString("alert_on_unknown"));
                result.setValue("alertonrecovery", rs.getString("alert_on_recovery"));
                result.setValue("activexgraphs", rs.getString("activex_graphs"));
                result.setValue("userroleid", rs.getString("user_role_id"));
                result.setValue("newuser", rs.getString("new_user"));
                // The group name is read only from the first row, so it is the name that sorts
                // first and not a list of all groups.
                result.setValue("usergroupname", rs.getString("user_group_name"));
            }

            // The stored password is never returned. A non-empty password becomes a fixed mask,
            // and an empty one stays empty. A null password column also gives an empty string.
            private String getPassword(ResultSet rs) throws SQLException {
                String password = rs.getString("password");
                if (password == null || password.isEmpty()) {
                    return "";
                } else {
                    return "*****";
                }
            }
        };
        return query.execute();
    }

    @Override
    public String getName() {
        return "GET_USER_LIST_BY_USER_ID";
    }
}
