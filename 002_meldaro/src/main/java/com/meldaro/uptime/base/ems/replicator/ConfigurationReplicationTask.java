/*
 * Base for replication steps that run one SQL statement on a session's connection for one data
 * center. Callers set the session and the data center details, then call execute. Subclasses build
 * their SQL, pass it to runSql, and override bindStatement to fill its parameters.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class ConfigurationReplicationTask {

	protected DataCenterDetails dataCenterDetails;
	protected Session session;
	
	public abstract void execute();
	
	/**
	 * Prepares the statement, binds it through the subclass hook, then executes it. An
	 * SQLException is logged under the subclass's logger and rethrown unchecked, so the caller's
	 * execute stops. The statement is closed in every case.
	 */
	protected void runSql(String sql) {
		PreparedStatement stmt = null;
		try {
			stmt = session.connection().prepareStatement(sql);
			bindStatement(stmt);
			stmt.execute();
		} catch (SQLException e) {
			Class<? extends ConfigurationReplicationTask> clazz = getClass();
			Logger logger = LogManager.getLogger(clazz);
			logger.error(clazz.getCanonicalName()+" :"+e.getMessage());
			Debug.printStackTrace(e);
			throw new RuntimeException(e);
		} finally {
			closeStatement(stmt);
		}
	}

	/**
	 * A failure while closing is only printed, so it cannot hide the exception or result that came
	 * before it.
	 */
	private void closeStatement(PreparedStatement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				Debug.printStackTrace(e);
			}
		}
	}

	/**
	 * The default binds nothing, which fits SQL without placeholders.
	 */
	protected void bindStatement(PreparedStatement stmt) throws SQLException {}
	
	public void setDataCenterDetails(DataCenterDetails dataCenterDetails) {
		this.dataCenterDetails = dataCenterDetails;
	}
	
	public void setSession(Session session) {
		this.session = session;
	}
	
	

}
