/*
 * Drops the queued tables one at a time with a plain "drop table" statement on the session's
 * connection. Tables are added with addTableToDrop before install, and install walks them in the
 * order they were added.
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

public class ObsoleteTableDropper extends Installer {

    private final List<String> tables = new ArrayList<String>();

    @Override
    public void install(Session session) throws Exception {
        for (String table : tables) {
            dropTable(session, table);
        }
    }

    private String buildSql(String table) {
        return "drop table " + table;
    }

    public void addTableToDrop(String table) {
        tables.add(table);
    }

    private void dropTable(Session session, String tablename) {
        Connection conn = session.connection();
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            String sql = buildSql(tablename);
            stmt.executeUpdate(sql);
        } catch (SQLException e) {
            StackLogger.debug(this, e, "Experienced an error dropping table %s.  May have already been dropped.", tablename);
        } finally {
            // stmt stays null when createStatement failed, and then there is nothing to close.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    StackLogger.warn(this, e, "Unable to close statement.");
                }
            }
        }
    }
}
