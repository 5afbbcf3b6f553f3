/*
 * Reuses GetElements under its own query name, targeting the ERDCwindows base name; everything
 * else comes from GetElements.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.dataservice.simple.GetElements;

public class GetWindowsAgentElements extends GetElements {

    @Override
    public String getName() {
        return "GET_WINDOWS_AGENT_ELEMENTS";
    }

    @Override
    protected String getTargetErdcBaseName() {
        return "ERDCwindows";
    }
}
