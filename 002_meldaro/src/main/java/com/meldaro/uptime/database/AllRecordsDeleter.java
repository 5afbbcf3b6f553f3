/*
 * Deletes every row of the table described by the given metadata, with no where clause, and
 * reports true once the statement has run; an SQLException from the update is rethrown unchecked.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AllRecordsDeleter extends JdbcExecutor<Boolean> {

    private final TableMetaData metaData;

    public AllRecordsDeleter(TableMetaData metaData) {
        this.metaData = metaData;
    }

    public String getSql() {
        return "delete from " + metaData.getTableName();
    }

    public Boolean doWork(PreparedStatement stmt) throws SQLException {
        try {
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return true;
    }
}
