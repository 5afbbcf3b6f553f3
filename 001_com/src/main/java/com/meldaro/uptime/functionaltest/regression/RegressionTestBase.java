/*
 * Shared JUnit 3 base for database tests. setUp opens a session in strict mode and exposes its
 * connection and a FixtureHelper bound to that session. tearDown rolls the connection back, so a
 * test's uncommitted writes are discarded.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import junit.framework.TestCase;

import org.apache.log4j.PropertyConfigurator;

public class RegressionTestBase extends TestCase {
	protected Connection	connection;
	protected Session		session;
	protected FixtureHelper	helper;

	@Override
	protected void setUp () throws Exception {
		PropertyConfigurator.configure ("log4j.properties");
		SessionManager.setStrictMode ();
		session = SessionManager.getSession ();
		connection = session.connection ();
		helper = new FixtureHelper ();
		helper.setSession (session);
	}

	@Override
	protected void tearDown () throws Exception {
		// Undoes uncommitted changes made on this connection during the test, then releases the
		// session.
		connection.rollback ();
		session.close ();
	}

	protected FixtureHelper getFixtureHelper () {
		return helper;
	}

	protected void assertRecordsIn (String table) throws SQLException {
		int count = getRecordCount (table);
		assertTrue (table, count > 0);
	}

	protected void assertOneRecordIn (String table) throws SQLException {
		int count = getRecordCount (table);
		// Example: three rows in performance_aggregate give "Record count in performance_aggregate
		// was 3 (not 1)".
		String message = "Record count in " + table + " was " + count
				+ " (not 1)";
		assertEquals (message, 1, count);
	}

	/**
	 * Counts rows with select count(*) on the named table and reads the single result row by
	 * column index 1.
	 */
	protected int getRecordCount (String table) throws SQLException {
		PreparedStatement stmt = connection
				.prepareStatement ("select count(*) from " + table);
		ResultSet rs = stmt.executeQuery ();
		rs.next ();
		int count = rs.getInt (1);
		return count;
	}

	protected void deleteAll (TableMetaData metadata) {
		AllRecordsDeleter deleter = new AllRecordsDeleter (metadata);
		deleter.setConnectorFromSession (session);
		deleter.execute ();
	}
}
