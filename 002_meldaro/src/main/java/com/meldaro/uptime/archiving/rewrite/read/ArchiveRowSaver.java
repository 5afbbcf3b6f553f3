/*
 * Queues rows in a JDBC batch and executes it: save binds one row to a prepared insert, and
 * executeBatch runs and commits everything queued. The statement is prepared from the row that is
 * current at the first save after each executeBatch, so every row queued into it must share that
 * row's table and column list.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.base.util.StackLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class ArchiveRowSaver {
    private ArchiveRow row;
    private PreparedStatement stmt;

    public void save(Connection conn) throws SQLException {
        // The insert text comes from the current row, so setRow must be called before save.
        if (stmt == null) stmt = conn.prepareStatement(getInsert());

        List<ArchiveColumn> columns = row.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            ArchiveColumn column = columns.get(i);
            // JDBC parameters start at 1; position i+1 matches the i-th column of the insert built
            // by ArchiveRowInsertBuilder.
            column.setToStatement(stmt, i + 1);
        }
        stmt.addBatch();
    }

    /**
     * Commits after each batch. Failures are logged at debug level and the batch is rolled back;
     * the statement is closed either way.
     */
    public void executeBatch() {
        try {
            if (stmt == null) return;

            stmt.executeBatch();
            stmt.getConnection().commit();
        } catch (SQLException e) {
            StackLogger.debug(this, e, "Error executing batch.");
            try {
                stmt.getConnection().rollback();
            } catch (SQLException rollbackError) {
                StackLogger.debug(this, rollbackError, "Error rolling back batch.");
            }
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    StackLogger.debug(this, e, "Error closing batch statement.");
                }
                // Clearing the field makes the next save prepare a new statement and makes a
                // repeated executeBatch call return at once.
                stmt = null;
            }
        }
    }

    private String getInsert() {
        ArchiveRowInsertBuilder builder = new ArchiveRowInsertBuilder();
        return builder.build(row);
    }

    public void setRow(ArchiveRow row) {
        this.row = row;
    }
}
