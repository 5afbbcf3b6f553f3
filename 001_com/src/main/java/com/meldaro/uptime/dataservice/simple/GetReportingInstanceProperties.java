/*
 * Returns the remote report server's host, port and enabled flag from the global configuration as
 * one row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

/**
 * Gets the reporting instance properties
 */
public class GetReportingInstanceProperties extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_REPORTING_INSTANCE_PROPERTIES";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		UptimeConfig uptimeConfig =  Uptime.getConfiguration();
		
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
		
		String remoteReportServer = uptimeConfig.getRemoteReportServer();
		result.setValue("report_server", remoteReportServer);
		result.setValue("report_server_port", uptimeConfig.getRemoteReportServerPort());
		// The enabled flag is read separately from the host, so a host value can be returned while
		// the flag is false.
		result.setValue("report_server_enabled", uptimeConfig.isRemoteServerEnabled());
		
		return result;
	}	
}
