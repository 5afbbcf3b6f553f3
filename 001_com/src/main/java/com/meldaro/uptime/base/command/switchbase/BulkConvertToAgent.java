/*
 * Agent form of BulkConvertToTarget: hosts are checked with an AgentConnectionValidator built from
 * the global agent connection settings, and those that pass are converted with a
 * BulkAgentCollectionMethod.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.erdc.communication.AgentConnectionValidator;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.erdc.communication.ConnectionValidator;

public class BulkConvertToAgent extends BulkConvertToTarget {

    @Override
    protected WindowsCollectionMethod getCollectionMethod() {
        return new BulkAgentCollectionMethod();
    }

    @Override
    protected ConnectionValidator getConnectionValidator() {
        AgentSettings globalAgentSettings = Uptime.getGlobalAgentConnection();
        return new AgentConnectionValidator(globalAgentSettings);
    }

}
