/*
 * Answers the data-service query GET_CORE_RUNNING_ON_WINDOWS with a result set of exactly one row,
 * holding the boolean column running_on_windows taken from OsProperties.isWindows() when
 * getResultSet is called.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.OsProperties;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetCoreRunningOnWindowsQuery extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		resultSet.makeNewRow();
		resultSet.setValue("running_on_windows", isRunningOnWindows());
		return resultSet;
	}
	
	private boolean isRunningOnWindows() {
		return OsProperties.isWindows();
	}

	@Override
	public String getName() {
		return "GET_CORE_RUNNING_ON_WINDOWS";
	}
}
