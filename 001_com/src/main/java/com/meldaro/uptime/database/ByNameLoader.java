/*
 * Loads one object by matching a text column against a set value. It wraps an InstanceLoader whose
 * where clause and parameter binding are replaced, then hands the result to an overridable hook.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ByNameLoader<T> {
    private String name;
    private final TableMetaData metadata;
    private String column = "name";

    public ByNameLoader(TableMetaData metadata) {
        this.metadata = metadata;
    }
    
    public T load(Session session) {
        // The anonymous loader is built on each call, so it reads the current column and name. The
        // column goes into the SQL text and the name is bound as parameter 1.
        InstanceLoader<T> loader = new InstanceLoader<T>(metadata) {
            @Override
            protected String getWhereClause() {
                return "where " + column + " = ?";
            }
            @Override
            protected void setParameters(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
        };
        loader.setConnectorFromSession(session);
        T object = loader.execute();
        // The hook also runs when no row matched, so overrides must accept a null object.
        populateObject(session, object);
        return object;
    }
    public T load() {
        return this.load(null);
    }
    protected void populateObject(Session session, T object) {}

    public void setNameColumn(String columnName) {
        this.column = columnName;
    }

    public void setName(String name) {
        this.name = name;
    }    
}
