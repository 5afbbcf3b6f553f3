/*
 * Runs one DatabaseWorker against a single prepared statement built from the SQL set beforehand.
 * The connection comes from the base connector, and closeConnection is called whatever the
 * outcome.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.StackLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class QueryDatabaseConnector<T> extends BaseDatabaseConnector {

    private String sql;

    public QueryDatabaseConnector() {
    }


    public T executeWork(DatabaseWorker<T> worker) {
        try {
            Connection conn = getConnection();
            return executeWork(worker, conn);
        } catch (RuntimeException re) {
            // Runtime failures are logged and rethrown as they are, while checked ones are logged
            // and wrapped in a RuntimeException, so callers only ever see unchecked exceptions.
            logExecutionFailure(re);
            throw re;
        } catch (Exception e) {
            logExecutionFailure(e);
            throw new RuntimeException(e);
        } finally {
            closeConnection();
        }
    }

    private void logExecutionFailure(Exception e) {
        StackLogger.debug(this, e, "JDBC execution failure");
    }

    private T executeWork(DatabaseWorker<T> worker, Connection conn) throws Exception {
        ConnectionDefinition definition = Uptime.getStartupConfig().getConnectionDefinition();
        int returnGeneratedKeys = PreparedStatement.RETURN_GENERATED_KEYS;
        // Oracle statements are prepared without generated-key retrieval, and every other type
        // asks for keys so that savers can read them.
        if (definition.getDatabaseType().isOracle()) {
             returnGeneratedKeys = PreparedStatement.NO_GENERATED_KEYS;
        }
        PreparedStatement stmt = conn.prepareStatement(sql, returnGeneratedKeys);
        // Asks the driver to fetch rows in batches of 500.
        stmt.setFetchSize(500);
        T result = worker.doWork(stmt);
        stmt.close();
        return result;
    }

    public void setSql(String query) {
        sql = query;
    }
}
