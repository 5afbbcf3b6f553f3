/*
 * Drops a named foreign key from a table with the SQL dialect's drop statement, but only when the
 * table's foreign key list contains that name, so a repeat call with the same name does nothing.
 * Errors from the drop are logged at debug level and swallowed, so callers never see an
 * SQLException from it.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.schema.SqlDialect;
import com.meldaro.uptime.database.schema.TableForeignKeyLoader;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

public class ForeignKeyDropper {

    private final Session session;
    private final SqlDialect sqlDialect;

    public ForeignKeyDropper(Session session, SqlDialect sqlDialect) {
        this.session = session;
        this.sqlDialect = sqlDialect;
    }

    public void drop(String table, String foreignKeyName){
        if(doesForeignKeyAlreadyExist(table, foreignKeyName)) {
            Connection conn = session.connection();
            Statement stmt = null;
            String sql;
            try {
                stmt = conn.createStatement();
                sql = buildSql(table, foreignKeyName);
                stmt.executeUpdate(sql);
            } catch (SQLException e) {
                // Kept at debug level because the key may already be gone, and the failure does
                // not stop the caller.
                StackLogger.debug(this, e, "Experienced an error dropping foreign key %s.  May have already been dropped.", foreignKeyName);
            } finally {
                // Only the statement is closed here; the connection comes from the session and
                // this code leaves it open.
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
    
    private String buildSql(String table, String foreignKeyName) {
        return sqlDialect.dropForeignKey(table, foreignKeyName);
    }

    private boolean doesForeignKeyAlreadyExist(String table, String foreignKeyName) {
        TableForeignKeyLoader loader = new TableForeignKeyLoader();
        loader.setConnectorFromSession(session);
        loader.setTablename(table);
        Collection<String> indexNames = loader.execute();
        // An exact, case-sensitive match against the names the loader returns.
        return indexNames.contains(foreignKeyName);
    }
    
}
