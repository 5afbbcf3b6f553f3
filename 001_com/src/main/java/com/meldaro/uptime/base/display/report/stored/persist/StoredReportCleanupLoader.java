/*
 * Lists every stored report whose status is running, with the status bound as a parameter rather
 * than written into the SQL; no order clause is overridden here.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class StoredReportCleanupLoader extends InstanceListLoader<StoredReport> {

	public StoredReportCleanupLoader() {
		super(new StoredReportMetaData());
	}


	@Override
	protected String getWhereClause() {
		return "where status = ?";
	}
	
	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		stmt.setString(1, "running");
	}
}
