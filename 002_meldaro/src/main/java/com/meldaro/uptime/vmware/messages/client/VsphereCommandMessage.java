/*
 * Immutable pair of the command to run and the VMware object id it targets, which the client
 * serializes to JSON through the two getters.
 */
package com.meldaro.uptime.vmware.messages.client;

import com.meldaro.uptime.vmware.messages.VsphereCommandType;

public class VsphereCommandMessage {
    private final VsphereCommandType command;
    private final Long vmwareObjectId;

    public VsphereCommandMessage(VsphereCommandType command, Long vmwareObjectId) {
        this.command = command;
        this.vmwareObjectId = vmwareObjectId;
    }

    public VsphereCommandType getCommand() {
        return command;
    }

    public Long getVmwareObjectId() {
        return vmwareObjectId;
    }
}
