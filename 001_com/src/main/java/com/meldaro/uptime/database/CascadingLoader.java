/*
 * Loads all rows of a table whose given column equals a parent id. It reuses InstanceListLoader's
 * select and row mapping and replaces only the where clause and its parameter.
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

    @Override
    protected String getWhereClause() {
        // With column "parent_id" this gives "where parent_id=?". The id is bound as parameter 1,
        // so a null id fails on unboxing.
        return "where " + dependentColumn + "=?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, dependentId);
    }

    public void setDependentColumn(String dependentColumn) {
        this.dependentColumn = dependentColumn;
    }

    public void setDependentId(Long dependentId) {
        this.dependentId = dependentId;
    }


}
