/*
 * Logs the promotion of an existing system to a virtual machine. It reuses the parent's "Promoted
 * Object" entry and puts the entity id plus the object's name, id and type in the info line.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.VirtualMachine;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogPromotedVirtualMachineCommand extends LogPromotedCommand {
    private static final Logger logger = LogManager.getLogger(LogPromotedVirtualMachineCommand.class);

    public LogPromotedVirtualMachineCommand(VirtualMachine virtualMachine) {
        super(virtualMachine);
    }

    @Override
    protected void logToLogger() {
        logger.info("Promoted system (" + vmwareObject.getEntityId() + ") to a virtual machine - " + getNameWithIdAndType(vmwareObject));
    }
}
