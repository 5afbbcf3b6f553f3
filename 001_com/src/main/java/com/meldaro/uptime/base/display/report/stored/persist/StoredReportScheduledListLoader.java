/*
 * Lists stored reports that are not background ones, ordered by label and then by modified time,
 * and fills each report's savedBy with a friendly name. The session given to
 * setConnectorFromSession is kept. doWork reuses it to load the user-id-to-name map after the
 * parent has read the rows.
 */
package com.meldaro.uptime.base.display.report.stored.persist;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportMetaData;
import com.meldaro.uptime.base.users.UserIdToFriendlyNameMapLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;

public class StoredReportScheduledListLoader extends InstanceListLoader<StoredReport> {
	
	public StoredReportScheduledListLoader() {
		super(new StoredReportMetaData());
	}
	
	private Session session;

	@Override
	public List<StoredReport> doWork(PreparedStatement stmt) throws Exception {
		List<StoredReport> reports = super.doWork(stmt);
		
		UserIdToFriendlyNameMapLoader loader = new UserIdToFriendlyNameMapLoader();
		Map<Long, String> userIdToFriendlyNameMap = loader.load(session);
		
		for( StoredReport report : reports ){
			// A user id missing from the map makes get return null, so savedBy becomes null rather
			// than the loop failing.
			report.setSavedBy( userIdToFriendlyNameMap.get( report.getUserId() ) );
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
