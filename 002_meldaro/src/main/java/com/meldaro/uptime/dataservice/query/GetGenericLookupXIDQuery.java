/*
 * Looks up rows by id in a table and column that the caller names. Both names are checked before
 * they are joined into the SQL text, and the id is bound as the only parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetGenericLookupXIDQuery extends Query {
    
    @Override
    public String getSql() {
        String sql = null;
        String table = checkIdentifier(parameters.get("table"));
        String column = checkIdentifier(parameters.get("column"));
        // For example, table "entity" and column "entity_id" give "SELECT * FROM entity WHERE
        // (entity.entity_id = ?)".
        sql = "SELECT * FROM " + table + " WHERE (" + table + "." + column + " = ?)";
        return sql;
    }

    // Table and column names cannot be bound as parameters, so only plain identifiers are accepted
    static String checkIdentifier(String identifier) {
        // matches tests the whole string, so a value such as "a.b" or "x y" raises
        // IllegalArgumentException, and null is returned unchanged.
        if (identifier != null && !identifier.matches("[A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("Invalid identifier: " + identifier);
        }
        return identifier;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // The id is bound as a string to the single placeholder.
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_GENERIC_LOOKUP_XID";
    }

}
