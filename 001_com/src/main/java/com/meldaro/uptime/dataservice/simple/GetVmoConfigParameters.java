/*
 * Answers GET_VMO_CONFIG_PARAMETERS by asking the global configuration for its orchestrator
 * settings and returning the result set those settings build.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetVmoConfigParameters extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_VMO_CONFIG_PARAMETERS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        return Uptime.getConfiguration().getOrchestratorConfig().buildResultSet();
    }

}
