/*
 * Reports whether the orchestrator configuration is enabled, as a one-row result set whose single
 * boolean column is vmoEnabled; the value is read from the global configuration on each call, not
 * cached.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetIsVmoEnabled extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_IS_VMO_ENABLED";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setBooleanDeprecated("vmoEnabled", isOrchestratorEnabled());
        return result;
    }

    private boolean isOrchestratorEnabled() {
        return Uptime.getConfiguration().getOrchestratorConfig().isEnabled();
    }
}
