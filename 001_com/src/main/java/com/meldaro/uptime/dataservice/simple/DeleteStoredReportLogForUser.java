/*
 * Deletes one stored report log, chosen by the "id" request parameter, when it belongs to the
 * requesting user. The log is loaded first and its user id is compared with getUserId. Only a
 * matching log is removed through InstanceDeleter. The loaded object then becomes the only row of
 * a ListResultSet, built with the created, modified and uptimeUser field names, and is wrapped in
 * JdbcDataServiceResultSet. A user who is not the owner gets an empty BasicDataServiceResultSet.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.StoredReportLog;
import com.meldaro.uptime.base.display.report.stored.StoredReportLogMetaData;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.ArrayList;
import java.util.List;

public class DeleteStoredReportLogForUser extends SimpleDataServiceQuery 
	{
	public String getName() 
		{ return "DELETE_STORED_REPORT_LOG_FOR_USER"; }

	public DataServiceResultSet getResultSet() 
		{
		// These field names are passed to ListResultSet below as its ignored-field list.
		List<String> ignoredFields = new ArrayList<String>();
		ignoredFields.add("created");
		ignoredFields.add("modified");
		ignoredFields.add("uptimeUser");
		
		// The raw parameter is parsed with new Long, so a missing or non-numeric id throws
		// NumberFormatException.
		String id = parameters.get("id");
		
		InstanceLoader<StoredReportLog> storedReportLogLoader;
		storedReportLogLoader = new InstanceLoader<StoredReportLog>(new StoredReportLogMetaData());
		storedReportLogLoader.setId(new Long(id));
		StoredReportLog reportLog = storedReportLogLoader.execute();
		if (!getUserId().equals(reportLog.getUserId())) {
			return new BasicDataServiceResultSet();
		}
		
		InstanceDeleter logDeleter = new InstanceDeleter<StoredReportLog>(new StoredReportLogMetaData());
		// The delete uses the id of the loaded log rather than the raw parameter.
		logDeleter.setId(reportLog.getId());
		logDeleter.execute();

		List<StoredReportLog> reportList = new ArrayList<StoredReportLog>();
		reportList.add(reportLog);
		
		ListResultSet rs = new ListResultSet(reportList, ignoredFields);
		
		return new JdbcDataServiceResultSet(rs);
		}
	}
