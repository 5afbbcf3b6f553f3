/*
 * Loads stored reports whose background flag is not 1, ordered by label and then by modified time,
 * and gives each the friendly name of its user as savedBy. buildResult lets the parent turn rows
 * into reports, then loads a map from user id to name and looks up each report in it.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.base.users.UserIdToFriendlyNameMapLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Loads the stored reports that are not run in the background,
 * along with the name of the user that saved each one.
 *
 */
public class StoredReportScheduledListLoader extends InstanceListLoader<StoredReport> {

	private Session session;

	public StoredReportScheduledListLoader() {
		super(new StoredReportTable());
	}	

	@Override
	protected List<StoredReport> buildResult(ResultSet rs) throws SQLException {
		List<StoredReport> reports = super.buildResult(rs);
		
		UserIdToFriendlyNameMapLoader loader = new UserIdToFriendlyNameMapLoader();
		// Uses the session passed to setConnectorFromSession, or null if that was never called.
		Map<Long, String> userIdToFriendlyNameMap = loader.load(session);
		for (StoredReport report : reports) {
			// getUserId prefers the id of an attached User over the stored userId; an id absent
			// from the map leaves savedBy null.
			report.setSavedBy(userIdToFriendlyNameMap.get(report.getUserId()));
		}

		return reports;
	}

	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}

	@Override
	protected String getWhereClause() {
		return "where background <> 1";
	}
	
	@Override
	protected String getOrderByClause() {
		return "order by label asc, modified asc";
	}
	
}
