/*
 * Builds a lookup over a table and column chosen at run time; the names are spliced into the SQL
 * text only after an identifier check, and the id value is bound through the placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.regex.Pattern;

public class GetGenericLookupXIDQuery extends Query {

    private static final Pattern IDENTIFIER =
            Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)*");

    private static String identifier(String name) {
        if (name == null || !IDENTIFIER.matcher(name).matches()) {
            throw new IllegalArgumentException("Invalid identifier: " + name);
        }
        return name;
    }

    @Override
    public String getSql() {
        String sql = null;
        String table = identifier(parameters.get("table"));
        String column = identifier(parameters.get("column"));
        // Table "entity" and column "entity_id" give SELECT * FROM entity WHERE (entity.entity_id
        // = ?); a null name, or one with spaces, quotes or semicolons, throws
        // IllegalArgumentException before any SQL is built.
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
