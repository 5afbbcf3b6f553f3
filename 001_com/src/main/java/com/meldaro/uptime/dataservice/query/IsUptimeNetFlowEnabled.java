/*
 * Reports in one row whether NetFlow is enabled in the global configuration, writing 1 or 0 to
 * uptime_netflow_enabled. Unlike the per-element checks, no id parameter is read.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.NetFlow;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class IsUptimeNetFlowEnabled extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("uptime_netflow_enabled", isNetFlowEnabled() ? 1 : 0);
        return rs;    }

    private boolean isNetFlowEnabled() {
        // The configuration is fetched on every call, so a changed setting shows on the next
        // query.
        UptimeConfig configuration = Uptime.getConfiguration();
        NetFlow netFlowConfig = configuration.getNetFlow();
        return netFlowConfig.isEnabled();
    }

    @Override
    public String getName() {
        return "IS_UPTIME_NETFLOW_ENABLED";
    }
}
