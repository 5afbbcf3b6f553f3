/*
 * Collects table names through addTableToDrop. On install it issues one drop table statement for
 * each name, in the order added, over the session's JDBC connection. A failed drop is only logged
 * at debug level, so a table that is already gone does not stop the names after it.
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

public class ObsoleteTableDropper extends Installer {

    private Logger logger = Logger.getLogger(ObsoleteTableDropper.class);

    private List<String> tables = new ArrayList<String>();

    @Override
    public void install(Session session) throws Exception {
        for (String table: tables) {
            dropTable(session, table);
        }
    }

    private String buildSql(String table) {
        // The name is inserted as given, with no quoting; t1 yields drop table t1.
        return "drop table " + table;
    }

    public void addTableToDrop(String table) {
        tables.add(table);
    }

    private void dropTable(Session session, String tablename) {
        Connection conn = session.connection();
        try {
            Statement stmt = conn.createStatement();
            String sql = buildSql(tablename);
            stmt.executeUpdate(sql);
        } catch (SQLException e) {
            logger.debug("Experienced an error dropping table " + tablename + ".  May have already been dropped.");
        }

    }
}
