/*
 * Lists the configuration change rows recorded for one entity, newest sample time first.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetConfigurationChangeListForEntity extends Query {
    private static final String SQL = "SELECT *  FROM entity_configuration_change WHERE entity_id = ? order by sampletime desc";
    
    @Override
    public String getName() {
        return "GET_CONFIGURATION_CHANGE_LIST_FOR_ENTITY";
    }
    @Override
    public String getSql() {
        return SQL;
    }
    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        // The id is bound as a string to the single placeholder, and a missing id binds null,
        // which matches no row.
        statement.setString(1, parameters.get("id"));
    }
}
