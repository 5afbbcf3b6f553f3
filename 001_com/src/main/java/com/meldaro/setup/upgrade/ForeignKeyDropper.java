/*
 * Drops a named foreign key from a table, using the SQL text the given dialect builds, but only
 * when the table's current foreign keys include that name. Existence is checked first through a
 * TableForeignKeyLoader on the same session. A SQLException during the drop is only logged at
 * debug level, so the caller sees no failure either way.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.schema.SqlDialect;
import com.meldaro.uptime.database.schema.TableForeignKeyLoader;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

import org.apache.log4j.Logger;

public class ForeignKeyDropper {
    private final Session session;
    private final SqlDialect sqlDialect;
    
    private Logger logger = Logger.getLogger(ForeignKeyDropper.class);

    public ForeignKeyDropper(Session session, SqlDialect sqlDialect) {
        this.session = session;
        this.sqlDialect = sqlDialect;
    }

    public void drop(String table, String foreignKeyName) {
        // An absent key is skipped without issuing any SQL.
        if (doesForeignKeyAlreadyExist(table, foreignKeyName)) {
            Connection conn = session.connection();
            try {
                Statement stmt = conn.createStatement();
                String sql = buildSql(table, foreignKeyName);
                stmt.executeUpdate(sql);
            } catch (SQLException e) {
                // Swallowed, so that a key already removed between the check and the drop does not
                // stop the caller.
                logger.debug("Experienced an error dropping foreign key " + foreignKeyName + ".  May have already been dropped.");
            }
        }
    }

	private String buildSql(String table, String foreignKeyName) {
		return sqlDialect.dropForeignKey(table, foreignKeyName);
	}
    
    private boolean doesForeignKeyAlreadyExist(String table, String foreignKeyName) {
        TableForeignKeyLoader loader = new TableForeignKeyLoader();
        loader.setConnectorFromSession(this.session);
        loader.setTablename(table);
        @SuppressWarnings("unchecked")
		Collection<String> indexNames = (Collection<String>) loader.execute();
        // Collection.contains uses equals, so the name's case must match what the loader returns.
        return indexNames.contains(foreignKeyName);
    }
}
