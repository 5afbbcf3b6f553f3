/*
 * Lists every configuration change recorded for one entity, newest first by sampletime. The "id"
 * parameter is bound as a string to the single entity_id placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetConfigurationChangeListForEntity extends Query {
    private static final String SQL = "SELECT *  FROM entity_configuration_change " +
                "WHERE entity_id = ? order by sampletime desc";

    @Override
    public String getName() {
        return "GET_CONFIGURATION_CHANGE_LIST_FOR_ENTITY";
    }

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));        
    }
    

}
