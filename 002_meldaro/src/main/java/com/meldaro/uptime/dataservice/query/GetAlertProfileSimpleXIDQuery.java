/*
 * Fetches the alert profile row whose alert_profile_id equals the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SQL Representation:
 * <pre>
 * SELECT * 
 * FROM alert_profile 
 * WHERE (alert_profile.alert_profile_id = ?)
 * </pre>
 */
public class GetAlertProfileSimpleXIDQuery extends Query {
    private static final String SQL = "SELECT * "
            +" FROM alert_profile "
            +" WHERE (alert_profile.alert_profile_id = ?)";
    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // Binds "id" as a string to the single placeholder; the SQL has no variant for a missing
        // id.
        statement.setString(1, parameters.get("id"));

    }

    @Override
    public String getName() {
        return "GET_ALERT_PROFILE_SIMPLE_XID";
    }

}
