/*
 * Agent collection method for bulk conversion. It is built with empty parameters and ignores form
 * input and the previous configuration, so each converted host is set to use the global agent
 * settings and gets no port or SSL entries.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;
import java.util.Map;

public class BulkAgentCollectionMethod extends AgentCollectionMethod {
    public BulkAgentCollectionMethod() {
        super(new Parameters());
    }

    @Override
    protected Map<String, String> getVariableToUserInputMap(ErdcConfiguration previousConfiguration) {
        Map<String, String> values = new HashMap<>();
        values.put("use-global-agent-settings", "true");
        return values;
    }

}
