/*
 * End-to-end test that an FTP monitor reaches OK status. setUp inserts a host entity and an FTP
 * erdc_instance for it through a direct MySQL connection. The test starts Uptime in a thread and
 * polls erdc_status_retention once a second for up to two minutes. tearDown deletes the instance,
 * then the entity, and stops the thread if the test started it.
 */
package com.meldaro.uptime.functionaltest;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;
import com.meldaro.uptime.base.Uptime;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Test FTP monitor. Needs a MySQL server running on localhost, port 3307.
 */
public class FtpMonitorTest extends TestCase {

	/**
	 * Generated keys kept between setUp and tearDown, so tearDown can delete exactly the rows this
	 * test created.
	 */
	private long erdc_instance_id;
	private long erdc_base_id;
	private long entity_id;
	private Connection conn;
	private Thread uptimeThread;
	private Logger logger = Logger.getLogger(getClass());

	@Override
	public void setUp() throws SQLException {
		PropertyConfigurator.configure("log4j.properties");
		conn = getConnection();
		PreparedStatement stmt;

		// Create entity

		stmt = conn
				.prepareStatement("insert into entity (entity_type_id, entity_subtype_id, defining_erdc_base_id, name, "
						+ "display_name, entity_group_id) values (1, 1, 9, 'uptime-home', 'uptime-home', 1)", Statement.RETURN_GENERATED_KEYS);
		stmt.execute();

		entity_id = getGeneratedKey(stmt);

		// Find FTP erdc_base

		stmt = conn.prepareStatement("select erdc_base_id from erdc_base where name = 'FTP'");
		ResultSet rs = stmt.executeQuery();
		// fail throws, so getLong is never reached when no FTP row exists.
		if (!rs.next()) {
			fail("FTP not found in erdc_base");
		}
		erdc_base_id = rs.getLong(1);

		// Create FTP instance
		stmt = conn.prepareStatement("insert into erdc_instance (erdc_base_id, entity_id, target_type, name, description, "
				+ "monitored, timeout, check_interval, recheck_interval, max_rechecks, is_host_check, is_external_check) "
				+ "values (?, ?, 1, 'ftp-local', 'FTP Check for uptime-home', 1, 5, 10, 5, 1, 0, 0)", Statement.RETURN_GENERATED_KEYS);
		// Links the new instance to the FTP definition and the new entity; every other column is a
		// literal in the SQL.
		stmt.setLong(1, erdc_base_id);
		stmt.setLong(2, entity_id);
		stmt.execute();

		erdc_instance_id = getGeneratedKey(stmt);
		
		logger.info("Created instance_id = " + erdc_instance_id);
	}

	private Connection getConnection() throws SQLException {
		MysqlDataSource ds = new MysqlDataSource();
		ds.setPort(3307);
		ds.setServerName("localhost");
		ds.setUser("uptime");
		ds.setPassword("uptime");
		ds.setDatabaseName("uptime_v4");

		Connection con = ds.getConnection();
		return con;
	}

	@Override
	public void tearDown() throws SQLException {
		// The instance is removed first because its row refers to the entity through entity_id.
		deleteARecord("erdc_instance", erdc_instance_id);
		deleteARecord("entity", entity_id);
		// Only set once testStatusGoesToOK has started the service, so it is null if setUp or the
		// test failed earlier.
		if (uptimeThread != null) {
			uptimeThread.stop();
		}
	}

	public void testStatusGoesToOK() throws Exception {
		
        uptimeThread = Uptime.runInThread();
		
		long startTime = System.currentTimeMillis();
		// Two minutes of one-second sleeps gives about 120 polls before the test fails.
		long twoMinutes = 120000;
		long oneSecond = 1000;
		while (System.currentTimeMillis() < startTime + twoMinutes) {
			if (statusIsOK()) {
				return;
			}
			Thread.sleep(oneSecond);
		}
		fail("Status never went to OK for erdc_instance " + erdc_instance_id);
	}

	/**
	 * A missing row counts as not OK rather than an error, because the service may not have
	 * recorded a status yet.
	 */
	private boolean statusIsOK() throws SQLException {
		PreparedStatement stmt = conn
				.prepareStatement("select erdc_status_mnemonic from erdc_status_retention where erdc_instance_id = ?");
		stmt.setLong(1, erdc_instance_id);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			String status = rs.getString(1);
			logger.info("Status = " + status);
			return status.equals("OK");
		} else {
			logger.info("Status for instance ID " + erdc_instance_id + " not found.");
			return false;
		}
	}

	private long getGeneratedKey(PreparedStatement stmt) throws SQLException {
		ResultSet rs = stmt.getGeneratedKeys();
		rs.next();
		long entity_id = rs.getLong(1);
		return entity_id;
	}
	
	private void deleteARecord(String table, long key) throws SQLException {
		PreparedStatement stmt;
		// The key column is named table plus _id, for example entity_id or erdc_instance_id, so
		// this only fits tables named that way.
		stmt = conn.prepareStatement("delete from " + table + " where " + table + "_id = ?");
		stmt.setLong(1, key);
		stmt.execute();
	}
}
