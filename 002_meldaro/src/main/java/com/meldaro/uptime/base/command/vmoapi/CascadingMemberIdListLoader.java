/*
 * Runs a one-column query that selects ids from a table where a dependent column equals a given
 * id, and collects the positive results into a set. The three setters and setDependentId must all
 * be called before the query runs, because getSql and bindVariables read those fields.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;

public class CascadingMemberIdListLoader extends JdbcQuery<Collection<Long>> {

    private String selectColumn;
    private String dependentColumn;
    private String table;
    private long dependentId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The dependent id fills the single placeholder in getSql's where clause.
        stmt.setLong(1, dependentId);
    }

    @Override
    public Collection<Long> buildResult(ResultSet resultSet) throws SQLException {
        // The set removes duplicates, and zero or negative ids are dropped, so rows returning 4,
        // 4, 0 and 7 give the set {4, 7}.
        Collection<Long> result = new HashSet<Long>();
        while (resultSet.next()) {
            long id = resultSet.getLong(1);
            if (id > 0) {
                result.add(id);
            }
        }
        return result;
    }

    @Override
    public String getSql() {
        // The column and table names are concatenated into the statement text. Only the dependent
        // id is bound as a parameter.
        return "select " + selectColumn
        + " from " + table
        + " where " + dependentColumn + " = ?";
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
