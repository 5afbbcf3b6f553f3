/*
 * Saves a promoted virtual machine as an entity, updates its vmware memberships and logs the
 * promotion, in that order.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.update.log.LogPromotedVirtualMachineCommand;

public class VirtualMachinePromotedEntitySaveCommand extends EntitySaveCommand<VirtualMachine> {

    @Override
    public void execute(Session session) {
        // An unlicensed virtual machine is neither saved nor logged.
        if (!vmwareObject.isLicensed()) {
            return;
        }

        super.execute(session);
        updateVmwareMemberships(vmwareObject, session);
        logPromotion(vmwareObject, session);
    }

    /**
     * The log command runs at once in the same session instead of being queued, so the log entry
     * is written together with the save.
     */
    private void logPromotion(VirtualMachine vmwareObject, Session session) {
        LogPromotedVirtualMachineCommand logCommand = new LogPromotedVirtualMachineCommand(vmwareObject);
        logCommand.execute(session);
    }
}
