/*
 * Returns one row whose vmoEnabled value is the isEnabled flag of the orchestrator configuration.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetIsVmoEnabled  extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_IS_VMO_ENABLED";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("vmoEnabled", isOrchestratorEnabled());
        return result;
    }

    private boolean isOrchestratorEnabled() {
        // Reads the flag straight from the current configuration on each call; nothing is cached.
        return Uptime.getConfiguration().getOrchestratorConfig().isEnabled();
    }
}
