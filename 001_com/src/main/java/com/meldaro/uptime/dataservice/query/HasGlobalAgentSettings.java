/*
 * Reports in one row whether a global agent connection is configured, writing 1 or 0 to
 * has_global_agent_settings. Only the presence of the connection is tested; its contents are not
 * examined.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.communication.AgentSettings;

public class HasGlobalAgentSettings extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        // The flag is written as an integer 1 or 0 rather than a boolean.
        rs.setValue("has_global_agent_settings", hasGlobalAgentSettings() ? 1 : 0);
        return rs;
    }

    private boolean hasGlobalAgentSettings() {
        AgentSettings agentConnection = Uptime.getGlobalAgentConnection();
        return agentConnection != null;
    }

    @Override
    public String getName() {
        return "HAS_GLOBAL_AGENT_SETTINGS";
    }
}
