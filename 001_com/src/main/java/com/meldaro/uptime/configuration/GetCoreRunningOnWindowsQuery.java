/*
 * A data service query that builds a one-row result set with a single running_on_windows column.
 * The value is read from the global Uptime configuration on every call to getResultSet, so it is
 * never cached.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetCoreRunningOnWindowsQuery extends SimpleDataServiceQuery{

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // Opens the single row that the following setValue fills.
        resultSet.makeNewRow();
        resultSet.setValue("running_on_windows", isRunningOnWindows());
        return resultSet;
    }

    private boolean isRunningOnWindows() {
        UptimeConfig config = Uptime.getConfiguration();
        return config.coreRunningOnWindows();
    }

    public String getName() {
        return "GET_CORE_RUNNING_ON_WINDOWS";
    }
    
}
