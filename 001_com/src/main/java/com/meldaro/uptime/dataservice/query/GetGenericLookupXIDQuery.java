package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetGenericLookupXIDQuery extends Query {

    @Override
    public String getSql() {
        String sql = null;
        String table = parameters.get("table");
        String column = parameters.get("column");
        sql = "SELECT * FROM " + table + " WHERE (" + table + "." + column + " = ?)";
        return sql;
    }

    @Override
    public void setParametersInStatement(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_GENERIC_LOOKUP_XID";
    }
}
