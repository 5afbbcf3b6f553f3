/*
 * Copies values from an old column into its renamed counterpart across whole tables.
 * addColumnToCopy queues the table, source column and target column. install then runs one update
 * for each entry, in queue order, over the session's JDBC connection. A failing update, such as
 * one whose source column is absent, is only logged at debug level, so the remaining copies still
 * run.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RenamedColumnDataCopier extends Installer {

    private Logger logger = Logger.getLogger(RenamedColumnDataCopier.class);

    private List<ColumnCopyInfo> columnsToCopy = new ArrayList<ColumnCopyInfo>();


    @Override
    public void install(Session session) throws Exception {
        for (ColumnCopyInfo info: columnsToCopy) {
            copyColumn(session, info);
        }
    }

    private void copyColumn(Session session, ColumnCopyInfo info) {
        Connection conn = session.connection();
        String table = info.getTable();
        String fromColumn = info.getFromColumn();
        String toColumn = info.getToColumn();
        try {
            Statement stmt = conn.createStatement();
            String sql = buildSql(table, fromColumn, toColumn);
            stmt.executeUpdate(sql);
        } catch (SQLException e) {
            logger.debug("Experienced an error copying from " + fromColumn + " to " + toColumn + " in table " + table + ". " + fromColumn + " may not exist.");
        }

    }

    public String buildSql(String table, String fromColumn, String toColumn) {
        // There is no where clause, so every row is updated. For example, table, fromColumn and
        // toColumn give update table set toColumn = fromColumn.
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
     * Returns the live list rather than a copy, so callers can read or change the queue that
     * install will walk.
     */
    public List<ColumnCopyInfo> getColumnsToCopy() {
        return columnsToCopy;
    }
}
