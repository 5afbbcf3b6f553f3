/*
 * Loads every row of a table whose dependent column equals a given id, such as all children of one
 * parent. Both setters must be called before execution; the id is bound with setLong, so it must
 * not be null.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CascadingLoader<T> extends InstanceListLoader<T> {

    private Long dependentId;
    private String dependentColumn;

    public CascadingLoader(TableMetaData instanceMetaData) {
        super(instanceMetaData);
    }

    protected String getWhereClause() {
        return "where " + dependentColumn + "=?";
    }

    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, dependentId);
    }

    public void setDependentColumn(String dependantColumn) {
        this.dependentColumn = dependantColumn;
    }

    public void setDependentId(Long dependantId) {
        this.dependentId = dependantId;
    }

}
