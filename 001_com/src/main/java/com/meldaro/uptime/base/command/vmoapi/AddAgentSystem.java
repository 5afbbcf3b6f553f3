/*
 * Builds add-system input for an agent-monitored host from the hostName, description, ssl,
 * groupName and displayName parameters; unlike the ESX and node builders it sets no type, and
 * passes the ssl text on as given.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.bulkcreation.AddSystemInput;

/**
 * Adds a system via an agent to uptime.
 */
public class AddAgentSystem extends VmoAddSystem {
    @Override
    protected AddSystemInput buildSystemInput() {
        AddSystemInput input = new AddSystemInput();
        input.setHostname(getParameters().getString("hostName"));
        input.setDescription(getParameters().getString("description"));
        input.setUseSsl(getParameters().getString("ssl"));
        input.setEntityGroupName(getParameters().getString("groupName"));
        input.setDisplayName(getParameters().getString("displayName"));
        return input;
    }
}
