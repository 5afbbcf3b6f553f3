/*
 * Deletes a stored report log for the calling user within one database session. The log is loaded
 * by the "id" request parameter, checked against the caller's user id, deleted through that same
 * session, and returned as a one-row result. The session is committed and closed in a finally
 * block, whether the method returns early, succeeds or throws.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.StoredReportLog;
import com.meldaro.uptime.base.display.report.stored.StoredReportLogTable;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DeleteStoredReportLogForUser extends SimpleDataServiceQuery {

    public String getName() {
        return "DELETE_STORED_REPORT_LOG_FOR_USER";
    }

    public DataServiceResultSet getResultSet() {
        // These field names are handed to the ListResultSet, so the returned row leaves out the
        // creation, modification and user columns.
        List<String> ignoredFields = new ArrayList<String>();
        ignoredFields.add("created");
        ignoredFields.add("modified");
        ignoredFields.add("uptimeUser");
        
        Session session = SessionManager.getSession();
        try{
	        String id = parameters.get("id");
	        
	        InstanceLoader<StoredReportLog> storedReportLogLoader = new InstanceLoader<StoredReportLog>(new StoredReportLogTable());
	        // A missing or non-numeric id makes the Long constructor throw NumberFormatException;
	        // the finally block still commits and closes the session.
	        storedReportLogLoader.setId(new Long(id));
	        StoredReportLog reportLog = storedReportLogLoader.execute(session);
	        if (!getUserId().equals(reportLog.getUserId())) {
	            return new BasicDataServiceResultSet();
	        }
	        
	        InstanceDeleter<StoredReportLog> logDeleter = new InstanceDeleter<StoredReportLog>(session);
	        logDeleter.delete(reportLog);
	        
	        List<StoredReportLog> reportList = new ArrayList<StoredReportLog>();
	        reportList.add(reportLog);
	        
	        ListResultSet rs = new ListResultSet(reportList, ignoredFields);
	        return new JdbcDataServiceResultSet(rs);
        }finally{
        	commitSession(session);
        }
    }

	/**
	 * A failed commit is only logged, not rethrown, so the caller still gets its result. The
	 * nested finally closes the session even when the commit fails.
	 */
	private void commitSession(Session session) {
		try {
			session.commit();
		} catch (SQLException e) {
			StackLogger.error(this, e, "SQL error on database commit: %s", e.getMessage());
		}finally{
			session.close();
		}
	}
    
}
