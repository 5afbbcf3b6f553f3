/*
 * Adds archive rows to a JDBC insert batch and flushes it. save binds the current row's columns in
 * list order to a statement prepared on first use. executeBatch runs the batch and commits on the
 * statement's connection, then closes and clears the statement so the next save prepares a fresh
 * one.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.base.util.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class ArchiveRowSaver {

    private ArchiveRow row;
    private PreparedStatement stmt;

    public void save(Connection conn) throws SQLException {
        if (stmt == null) {
            // The insert text comes from the row set at this moment, so rows saved into the same
            // batch must share its columns and their order.
            stmt = conn.prepareStatement(getInsert());
        }
        List<ArchiveColumn> columns = row.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            ArchiveColumn column = columns.get(i);
            column.setToStatement(stmt, i + 1);
        }
        stmt.addBatch();
    }

    public void executeBatch() {
        try {
            if (stmt == null) {
                return;
            }
            stmt.executeBatch();
            stmt.getConnection().commit();
        } catch (SQLException e) {
            Debug.printStackTrace(e);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    Debug.printStackTrace(e);
                }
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
