/*
 * Runs one query that selects a single column from a table where another column equals a given id,
 * and returns the positive values as a set of Long ids. The three names come through setters and
 * are spliced into the SQL, while the id is bound as the only parameter, so all four setters must
 * be called before execution.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashSet;

/**
 * Simplifies Entity View dependencies: it assumes that the dependent fields are Long
 */
public class CascadingMemberIdListLoader extends JdbcExecutor<Collection<Long>> {

    private String selectColumn;
    private String dependentColumn;
    private String table;
    private long dependentId;

    @Override
    public Collection<Long> doWork(PreparedStatement stmt) throws Exception {
        // A set, so an id that appears in several rows is returned once.
        Collection<Long> result = new HashSet<Long>();
        stmt.setLong(1, dependentId);
        ResultSet rs = stmt.executeQuery();
        while(rs.next()) {
            long id = rs.getLong(1);
            // Ids of zero or below are dropped; this also drops SQL NULL, which JDBC getLong reads
            // as 0.
            if (id > 0) {
                result.add(id);
            }
        }
        return result;
    }

    @Override
    public String getSql() {
        // Example: table entity_view, select column id and dependent column parent_id give "select
        // id from entity_view where parent_id = ?".
        return "select " + selectColumn + " from " + table + " where " + dependentColumn + " = ?";
    }

    public void setSelectColumn(String selectColumn) {
        this.selectColumn = selectColumn;
    }

    public void setDependentColumn(String dependentColumn) {
        this.dependentColumn = dependentColumn;
    }

    public void setTable(String joinTable) {
        this.table = joinTable;
    }

    public void setDependentId(long dependentId) {
        this.dependentId = dependentId;
    }
}
