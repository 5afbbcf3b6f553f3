/*
 * Logs the promotion of a legacy ESX system to a vSphere ESX server host system. It reuses the
 * parent's "Promoted Object" entry and puts the entity id in the info line.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.HostSystem;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogPromotedLegacyEsxCommand extends LogPromotedCommand {
    private static final Logger logger = LogManager.getLogger(LogPromotedLegacyEsxCommand.class);

    public LogPromotedLegacyEsxCommand(HostSystem hostSystem) {
        super(hostSystem);
    }

    @Override
    protected void logToLogger() {
        logger.info("Promoted legacy ESX system (" + vmwareObject.getEntityId() + ") to a vSphere ESX Server - " + getNameWithIdAndType(vmwareObject));
    }
}
