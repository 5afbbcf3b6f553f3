/*
 * Fetches a single service group's id, name, description and recursive flag by id, binding the
 * "id" parameter to the statement's only placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetServiceGroupQuery extends Query{
    private String sql = "select id, name, description, recursive from servicegroup where id = ?";

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public String getName() {
        return "GET_SERVICE_GROUP";
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        // The string parameter is parsed as a long; a missing or non-numeric "id" throws
        // NumberFormatException before the query runs.
        statement.setLong(1, new Long(parameters.get("id")));
    }
}
