/*
 * Returns the remote report server's host, port and enabled flag from the configuration as a
 * single row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetReportingInstanceProperties extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_REPORTING_INSTANCE_PROPERTIES";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        UptimeConfig uptimeConfig = Uptime.getConfiguration();
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();

        String remoteReportServer = uptimeConfig.getRemoteReportServer();
        result.setValue("server", remoteReportServer);
        result.setValue("port", uptimeConfig.getRemoteReportServerPort());
        // Unlike the server and port columns, the enabled flag is written through
        // setBooleanDeprecated instead of setValue.
        result.setBooleanDeprecated("enabled", uptimeConfig.isRemoteServerEnabled());

        return result;
    }
}
