package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** 
 * SQL Representation:
 * <pre>
 * SELECT erdc_alert_profiles.*, alert_profile.*
 * FROM erdc_alert_profiles
 * INNER JOIN alert_profile ON erdc_alert_profiles.alert_profile_id = alert_profile.alert_profile_id
 * INNER JOIN erdc_configuration on erdc_configuration.id = erdc_alert_profiles.configuration_id
 * INNER JOIN erdc_instance on erdc_instance.configuration_id = erdc_configuration.id
 * WHERE (erdc_instance_id = ?) 
 * ORDER BY alert_profile.name
 * </pre>
 */
public class GetAlertProfileXGJXIDQuery extends Query {
    
    /**
     * Profiles reach the instance through its configuration, so instances sharing a configuration
     * share profiles. Inner joins skip links to missing profiles or configurations.
     */
    private static final String SQL = "SELECT erdc_alert_profiles.*, alert_profile.* FROM erdc_alert_profiles"
            +" INNER JOIN alert_profile ON erdc_alert_profiles.alert_profile_id = alert_profile.alert_profile_id" 
            +" INNER JOIN erdc_configuration on erdc_configuration.id = erdc_alert_profiles.configuration_id"
            +" INNER JOIN erdc_instance on erdc_instance.configuration_id = erdc_configuration.id"
            +" WHERE (erdc_instance_id = ?) "
            +" ORDER BY alert_profile.name";
    
    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // The one placeholder takes the instance id from the "id" parameter.
        statement.setString(1, parameters.get("id"));
        
    }

    @Override
    public String getName() {
        return "GET_ALERT_PROFILE_ALL_XGENERIC_JOIN_XID";
    }

}
