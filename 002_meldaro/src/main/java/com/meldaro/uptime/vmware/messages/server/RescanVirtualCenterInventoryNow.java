/*
 * Server command that rescans one virtual center's inventory at once, inside a database session of
 * its own. execute checks the id and finds the center in the shared collection. It then turns any
 * exception from the rescan into a failure status that names the center.
 */
package com.meldaro.uptime.vmware.messages.server;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

public class RescanVirtualCenterInventoryNow implements VsphereCommand {
    @Override
    public Status execute(Long vmwareObjectId) {
        if (vmwareObjectId == null) {
            return Status.failure("No vmwareObjectId specified");
        }
        VirtualCenter virtualCenter = getVirtualCenter(vmwareObjectId);
        if (virtualCenter == null) {
            return Status.failure("Virtual center with vmwareObjectId " + vmwareObjectId + " not found");
        }
        try {
            rescanInventoryNow(virtualCenter);
        } catch (Exception e) {
            return Status.failure("Failed to rescan virtual center now: " + toString(virtualCenter));
        }
        return Status.success("Rescanned virtual center inventory: " + toString(virtualCenter));
    }

    protected VirtualCenter getVirtualCenter(Long vmwareObjectId) {
        return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(vmwareObjectId);
    }

    protected void rescanInventoryNow(VirtualCenter virtualCenter) throws Exception {
        Session session = null;
        try {
            // The session is opened just for this rescan and is closed in finally, whether or not
            // the rescan throws.
            session = SessionManager.getSession();
            virtualCenter.rescanInventoryNow(session);
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Formats the center as its display name followed by its id, for example virtual center 1
     * (vmwareObjectId: 1).
     */
    private String toString(VmwareObject vmwareObject) {
        return vmwareObject.getDisplayName() + " (vmwareObjectId: " + vmwareObject.getVmwareObjectId() + ")";
    }
}
