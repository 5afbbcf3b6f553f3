/*
 * Builds add-system input for a VMware ESX host: the type string is fixed, while host name, root
 * username and password, description, group and display name come from the hostName, rootUsername,
 * rootPassword, description, groupName and displayName parameters.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.bulkcreation.AddSystemInput;

public class AddEsxSystem extends VmoAddSystem {

    @Override
    protected AddSystemInput buildSystemInput() {
        AddSystemInput input = new AddSystemInput();
        input.setType("VMware ESX");
        input.setHostname(getParameters().getString("hostName"));
        input.setUsername(getParameters().getString("rootUsername"));
        input.setPassword(getParameters().getString("rootPassword"));
        input.setDescription(getParameters().getString("description"));
        input.setEntityGroupName(getParameters().getString("groupName"));
        input.setDisplayName(getParameters().getString("displayName"));
        return input;
    }
}
