/*
 * Loads one object by matching a string column, named "name" unless setNameColumn changes it,
 * against the value given to setName. The inner loader reads both fields only when it runs, so
 * both setters must be called before load.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ByNameLoader<T> extends Loader<T> {

    private String name;
    private final TableMetaData metadata;

    private String column = "name";

    public ByNameLoader(TableMetaData metadata) {
        this.metadata = metadata;
    }

    public T load(Session session) {
        InstanceLoader<T> loader = new InstanceLoader<T>(metadata) {
            protected String getWhereClause() {
                return "where " + column + " = ?";
            }

            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
        };
        loader.setConnectorFromSession(session);
        T object = loader.execute();
        // populateObject is a hook for subclasses and runs only when a row was found; when no row
        // matches, load returns null.
        if (object != null) {
            populateObject(session, object);
        }
        return object;
    }

    protected void populateObject(Session session, T object) {}

    public void setNameColumn(String columnName) {
        this.column = columnName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
