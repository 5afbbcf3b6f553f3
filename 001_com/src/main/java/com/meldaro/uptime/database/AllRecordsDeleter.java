/*
 * Empties one table by building a delete statement from the metadata's table name with no where
 * clause, so every row is removed, and doWork runs it as an update.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AllRecordsDeleter extends JdbcExecutor<Boolean> {
    private TableMetaData metaData;

    public AllRecordsDeleter(TableMetaData metaData) {
        this.metaData = metaData;
    }

    @Override
    public String getSql() {
        return "delete from " + metaData.getTableName();
    }

    @Override
    public Boolean doWork(PreparedStatement stmt) throws SQLException {
        // SQL errors are rethrown unchecked; otherwise the result is true however many rows were
        // deleted.
        try {
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return true;
    }
}
