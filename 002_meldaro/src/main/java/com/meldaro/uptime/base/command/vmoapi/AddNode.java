/*
 * Builds the input for adding a system as a network device, with each field copied from the
 * request parameter of the same meaning.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.bulkcreation.AddSystemInput;

public class AddNode extends VmoAddSystem {

    @Override
    protected AddSystemInput buildSystemInput() {
        AddSystemInput input = new AddSystemInput();
        // The type is fixed, so every system added through this command is created as a network
        // device.
        input.setType("Network Device");
        input.setHostname(getParameters().getString("hostName"));
        input.setPingable(getParameters().getString("pingable"));
        input.setDescription(getParameters().getString("description"));
        input.setEntityGroupName(getParameters().getString("groupName"));
        input.setDisplayName(getParameters().getString("displayName"));

        return input;
    }
}
