/*
 * Copies values from one column into another in the same table, for each queued entry.
 * addColumnToCopy records a table, a source column and a target column. install then walks the
 * list in order and runs one update per entry without any row filter, so every row in the table
 * receives its source value.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class RenamedColumnDataCopier extends Installer {

    private final List<ColumnCopyInfo> columnsToCopy = new ArrayList<ColumnCopyInfo>();

    @Override
    public void install(Session session) throws Exception {
        for (ColumnCopyInfo info : columnsToCopy) {
            copyColumn(session, info);
        }
    }

    private void copyColumn(Session session, ColumnCopyInfo info) {
        Connection conn = session.connection();
        String table = info.getTable();
        String fromColumn = info.getFromColumn();
        String toColumn = info.getToColumn();
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            String sql = buildSql(table, fromColumn, toColumn);
            stmt.executeUpdate(sql);
        } catch (SQLException e) {
            // Errors, such as a source column that does not exist, are logged at debug level and
            // skipped, so the remaining copies still run.
            StackLogger.debug(this, e, "Experienced an error copying from %s to %s in table %s.  %s may not exist.", fromColumn, toColumn, table, fromColumn);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    StackLogger.warn(this, e, "Unable to close statement.");
                }
            }
        }
    }

    public String buildSql(String table, String fromColumn, String toColumn) {
        // For table t, source a and target b, this yields "update t set b = a". With no where
        // clause, every row is overwritten.
        return "update " + table + " set " + toColumn + " = " + fromColumn;
    }

    public void addColumnToCopy(String table, String fromColumn, String toColumn) {
        ColumnCopyInfo info = new ColumnCopyInfo();
        info.setTable(table);
        info.setFromColumn(fromColumn);
        info.setToColumn(toColumn);
        columnsToCopy.add(info);
    }

    /**
     * This returns the list itself and not a copy, so entries added through it are copied as well.
     */
    public List<ColumnCopyInfo> getColumnsToCopy() {
        return columnsToCopy;
    }
}
