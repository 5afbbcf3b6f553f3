/*
 * Returns every user who shares at least one group with the user given by the "userId" parameter,
 * including that user. The subquery collects the given user's group ids. The outer join then lists
 * each membership in those groups, so a user who shares two groups appears twice, once per
 * group_id.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserSimpleQuery extends Query {
    /**
     * Inner joins through group membership mean that a user with no groups matches nothing, and
     * neither does a userId that is not found.
     */
    private static final String SQL = "SELECT u.user_id, u.username, u.password, u.last_name, u.first_name," +
            " u.location, u.email_address, u.email_time_period_id, u.mobile_address, u.mobile_time_period_id," +
            " u.windows_hostname, u.windows_workgroup, u.messaging_time_period_id, u.user_role_id, u.is_on_vacation," +
            " u.receive_alerts, u.alert_on_critical, u.alert_on_warning, u.alert_on_recovery, u.alert_on_unknown," +
            " u.activex_graphs, u.create_timestamp, u.modify_timestamp, u.new_user,g.user_group_id" +
            " FROM users u, user_group_membership m, user_group g " +
            " WHERE m.user_id = u.user_id AND m.user_group_id = g.user_group_id " +
            " AND g.user_group_id IN ( " +
            " SELECT user_group_id FROM user_group_membership WHERE user_id = ?)";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // This query reads the "userId" parameter, not the "id" parameter that the neighbouring
        // queries use.
        statement.setString(1, parameters.get("userId"));
    }

    @Override
    public String getName() {
        return "GET_USER_SIMPLE";
    }
}
