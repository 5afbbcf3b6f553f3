/*
 * Builds add-system input of type "Node" from the hostName, pingable, description, groupName and
 * displayName parameters; the pingable text is passed on as given.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.bulkcreation.AddSystemInput;

public class AddNode extends VmoAddSystem {

    @Override
    protected AddSystemInput buildSystemInput() {
        AddSystemInput input = new AddSystemInput();
        input.setType("Node");
        input.setHostname(getParameters().getString("hostName"));
        input.setPingable(getParameters().getString("pingable"));
        input.setDescription(getParameters().getString("description"));
        input.setEntityGroupName(getParameters().getString("groupName"));
        input.setDisplayName(getParameters().getString("displayName"));
        return input;
    }
}
