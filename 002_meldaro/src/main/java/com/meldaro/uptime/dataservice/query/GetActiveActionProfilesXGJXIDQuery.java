package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SQL Representation:
 * <pre>
 * SELECT action_profile.*, erdc_action_profiles.*
 * FROM erdc_action_profiles
 *   INNER JOIN action_profile ON erdc_action_profiles.action_profile_id = action_profile.action_profile_id
 *   INNER JOIN erdc_configuration on erdc_configuration.id = erdc_action_profiles.configuration_id
 *   INNER JOIN erdc_instance on erdc_instance.configuration_id = erdc_configuration.id
 * WHERE (erdc_instance_id = ?)
 * ORDER BY action_profile.name
 * </pre>
 */
public class GetActiveActionProfilesXGJXIDQuery extends Query {
    /**
     * The instance id reaches the joins only through its configuration, so every instance sharing
     * one configuration gets the same action profiles. Inner joins drop link rows whose profile or
     * configuration no longer exists.
     */
    private static final String SQL = "SELECT action_profile.*, erdc_action_profiles.* FROM erdc_action_profiles "
            + "INNER JOIN action_profile ON erdc_action_profiles.action_profile_id = action_profile.action_profile_id "
            + "INNER JOIN erdc_configuration on erdc_configuration.id = erdc_action_profiles.configuration_id "
            + "INNER JOIN erdc_instance on erdc_instance.configuration_id = erdc_configuration.id "
            + "WHERE (erdc_instance_id = ?)  ORDER BY action_profile.name";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // The single placeholder is the instance id, bound as a string from the "id" parameter.
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_ACTIVE_ACTION_PROFILES_XGENERIC_JOIN_XID";
    }
}
