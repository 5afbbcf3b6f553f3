/*
 * Returns a single row whose "url" column holds the call-home address produced by a new
 * VersionCheckerTask.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.VersionCheckerTask;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetCallHomeLicenseUrl extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_CALL_HOME_LICENSE_URL";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		// The one row is always made, whatever value the task returns.
		rs.makeNewRow();
		rs.setValue("url", getCallHomeUrl());
		return rs;
	}

	private String getCallHomeUrl() {
		VersionCheckerTask task = new VersionCheckerTask();
		return task.getCallHomeUrl();
	}
}
