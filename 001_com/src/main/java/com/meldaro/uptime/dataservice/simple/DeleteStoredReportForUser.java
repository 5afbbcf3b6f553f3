/*
 * Deletes a stored report by id for the requesting user, but only when the report belongs to that
 * user. The report is loaded first so its owner can be compared with getUserId. A user who is not
 * the owner gets an empty BasicDataServiceResultSet. Otherwise StoredReportSaverDeleter removes
 * the report, and the loaded object is returned as the only row of a ListResultSet wrapped in
 * JdbcDataServiceResultSet.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportMetaData;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportSaverDeleter;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.ArrayList;
import java.util.List;

public class DeleteStoredReportForUser extends SimpleDataServiceQuery 
	{
	@Override
	public String getName() { return "DELETE_STORED_REPORT_FOR_USER"; }

	@Override
	public DataServiceResultSet getResultSet() 
		{
		InstanceLoader<StoredReport> loader = new InstanceLoader<StoredReport>(new StoredReportMetaData());
		loader.setId(getId());
		StoredReport reportLog = loader.execute();
		if (!getUserId().equals(reportLog.getUserId())) {
			return new BasicDataServiceResultSet();
		}
		
		StoredReportSaverDeleter storedReportSaver = new StoredReportSaverDeleter();
		storedReportSaver.setStoredReport(reportLog);
		storedReportSaver.delete();
	
		// The deleted report is still held in memory, so it can be sent back to the caller as the
		// result row.
		List<StoredReport> reportList = new ArrayList<StoredReport>();
		reportList.add(reportLog);
	
		ListResultSet rs = new ListResultSet(reportList);
	
		return new JdbcDataServiceResultSet(rs);
		}
	}
