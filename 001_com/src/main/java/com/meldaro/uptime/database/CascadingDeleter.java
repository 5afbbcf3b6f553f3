/*
 * Deletes every row of a dependent table whose given column equals a parent id. The table and
 * column go into the SQL text and the id is bound as the only parameter.
 */
package com.meldaro.uptime.database;

import java.sql.PreparedStatement;

public class CascadingDeleter extends JdbcExecutor<Boolean> {
    private Long dependentId;
    private String dependentTable;
    private String dependentColumn;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        // Table, column and id must all be set before execution; a null id fails on unboxing here.
        stmt.setLong(1, dependentId);
        stmt.executeUpdate();
        return true;
    }

    public String getSql() {
        return "delete from " + dependentTable + " where " + dependentColumn + "=?";
    }

    public void setDependentColumn(String dependentColumn) {
        this.dependentColumn = dependentColumn;
    }

    public void setDependentTable(String dependentTable) {
        this.dependentTable = dependentTable;
    }

    public void setDependentId(Long dependentId) {
        this.dependentId = dependentId;
    }


}
