/*
 * Loads one action profile with its actions, their arguments and this profile's argument values,
 * keyed by the "id" entry of the inherited parameters map. The result has one row per
 * action-argument pair. Aliases keep the three "name" columns apart.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetActionProfileViewQuery extends Query{

    /**
     * Left joins keep a profile that has no actions as one row with null action columns. The value
     * join also matches on action_profile_id, so only this profile's argument values appear, and
     * arguments without one come back with null values.
     */
    private static final String SQL =
        "SELECT action_profile.action_profile_id,"
        + " action_profile.vmo_action_id,"
        + " action_profile.notification_start,"
        + " action_profile.notification_end,"
        + " action_profile.name AS action_profile_name,"
        + " action.action_id,"
        + " action.name AS action_name,"
        + " action.class,"
        + " action_argument.action_argument_id,"
        + " action_argument.name AS action_argument_name,"
        + " action_argument_value.action_argument_value_id,"
        + " action_argument_value.value"
        + " from  action_profile left join action_profile_membership on action_profile.action_profile_id = action_profile_membership.action_profile_id"
        + " left join action  on action.action_id = "
        + "action_profile_membership.action_id left join action_argument on action.action_id = action_argument.action_id"
        + " left join action_argument_value on action_argument_value.action_argument_id = action_argument.action_argument_id and "
        + "action_argument_value.action_profile_id = action_profile.action_profile_id"
        + " where action_profile.action_profile_id=?";

    @Override
    public String getSql(){
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // The single placeholder takes the "id" parameter, bound as a string.
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_ACTION_PROFILE_VIEW";
    }
}
