/*
 * Runs one DatabaseWorker on a connection from the base connector. It prepares the stored SQL,
 * lets the worker use the statement, closes the statement, and closes the connection in every
 * case. setSql must be called first.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class QueryDatabaseConnector<T> extends BaseDatabaseConnector {
	private String sql;
	private Logger queryLogger = LogManager.getLogger(QueryDatabaseConnector.class);

	public T executeWork(DatabaseWorker<T> worker) {
		Connection conn;

		try {
			conn = getConnection();
			return executeWork(worker, conn);
		} catch (Exception e) {
			queryLogger.debug("JDBC execution failure", e);
			// After the debug log, checked exceptions are wrapped in RuntimeException and
			// unchecked ones are rethrown unchanged.
			if (!(e instanceof RuntimeException)) {
				throw new RuntimeException(e);
			} else {
				throw (RuntimeException) e;
			}
		} finally {
			closeConnection();
		}
	}

	private T executeWork(DatabaseWorker<T> worker, Connection conn)
			throws Exception {
		ConnectionDefinition definition = Uptime.getStartupConfig().getConnectionDefinition();
		int returnGeneratedKeys = PreparedStatement.RETURN_GENERATED_KEYS;
		// Oracle prepares without generated keys, which is why JdbcSaver reads a sequence value
		// for Oracle instead.
		if (definition.getDatabaseType().isOracle()) {
			returnGeneratedKeys = PreparedStatement.NO_GENERATED_KEYS;
		}
		
		PreparedStatement stmt = conn.prepareStatement(sql, returnGeneratedKeys);
		// Asks the driver to fetch up to 500 rows per round trip for large result sets.
		stmt.setFetchSize(500);
		T doWork = worker.doWork(stmt);
		stmt.close();
		return doWork;
	}

	public void setSql(String query) {
		sql = query;
	}

}
