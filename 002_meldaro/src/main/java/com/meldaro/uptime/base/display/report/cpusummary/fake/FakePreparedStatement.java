package com.meldaro.uptime.base.display.report.cpusummary.fake;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Test fake: a prepared statement whose query gives the result set the test set on it. Binding
 * parameters and the query timeout are accepted and kept as the shared fake keeps them.
 */
public class FakePreparedStatement extends com.meldaro.uptime.test.fakes.FakePreparedStatement {
	private ResultSet resultSet;
	private int queryTimeout;

	public void setResultSet(ResultSet resultSet) {
		this.resultSet = resultSet;
	}

	@Override
	public ResultSet executeQuery() throws SQLException {
		// The shared fake's executeQuery still runs for what it records. Its result is replaced by
		// the one set here, which is null if none was set.
		super.executeQuery();
		return resultSet;
	}

	@Override
	public void setQueryTimeout(int seconds) throws SQLException {
		// This stays 0 until a test sets it.
		queryTimeout = seconds;
	}

	@Override
	public int getQueryTimeout() throws SQLException {
		return queryTimeout;
	}
}
