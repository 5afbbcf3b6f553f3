/*
 * Ties each command constant to the VsphereCommand class that performs it.
 */
package com.meldaro.uptime.vmware.messages;

import com.meldaro.uptime.vmware.messages.server.Status;
import com.meldaro.uptime.vmware.messages.server.VsphereCommand;

public enum VsphereCommandType {
    RefreshVmwareObject(com.meldaro.uptime.vmware.messages.server.RefreshVmwareObject.class),
    RescanVirtualCenterInventory(com.meldaro.uptime.vmware.messages.server.RescanVirtualCenterInventory.class),
    RescanVirtualCenterInventoryNow(com.meldaro.uptime.vmware.messages.server.RescanVirtualCenterInventoryNow.class);

    private final Class<? extends VsphereCommand> clazz;

    VsphereCommandType(Class<? extends VsphereCommand> clazz) {
        this.clazz = clazz;
    }

    /**
     * Builds a fresh instance reflectively on every call, so the class needs a public no-argument
     * constructor and no state carries between calls; reflection errors surface as the thrown
     * Exception.
     */
    public Status call(Long id) throws Exception {
        VsphereCommand command = clazz.newInstance();
        return command.execute(id);
    }
}
