/*
 * Deletes the rows of one table whose column value is in a given set of ids, and returns the
 * update count. The delete methods store the ids and the target column in fields and then call
 * execute, which reads them back through getSql; a null or empty collection returns 0 without
 * running any statement.
 */
package com.meldaro.uptime.database;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;

public class BulkDeleter extends JdbcExecutor<Integer> {
    private Collection<Long> ids;
    private TableColumn tableColumn;

    public BulkDeleter(Session session) {
        setConnectorFromSession(session);
    }

    public String getSql() {
        return "delete from " + tableColumn.table + " where " + SqlHelper.getInClauseFor(tableColumn.column, ids);
    }

    public Integer doWork(PreparedStatement stmt) throws SQLException {
        try {
            return stmt.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null id deletes nothing and returns 0 without touching the database.
     */
    public Integer delete(Long id, TableColumn tableColumn) {
        if (id == null) {
            return 0;
        }
        return delete(Collections.singleton(id), tableColumn);
    }

    public Integer delete(Collection<Long> ids, TableColumn tableColumn) {
        if (ids == null || ids.isEmpty()) {
            return 0;
        }

        this.ids = ids;
        this.tableColumn = tableColumn;
        return execute();
    }
}
