/*
 * Server command that asks one virtual center, found by its VMware object id in the shared
 * collection, to rescan its inventory. A missing id or an unknown center is reported as a failure
 * status instead of an exception. getVirtualCenter and rescanInventory are protected so tests can
 * replace them.
 */
package com.meldaro.uptime.vmware.messages.server;

import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

public class RescanVirtualCenterInventory implements VsphereCommand {
    @Override
    public Status execute(Long vmwareObjectId) {
        if (vmwareObjectId == null) {
            return Status.failure("No vmwareObjectId specified");
        }

        VirtualCenter virtualCenter = getVirtualCenter(vmwareObjectId);
        if (virtualCenter == null) {
            return Status.failure("Virtual center with vmwareObjectId " + vmwareObjectId + " not found");
        }

        // No database session is opened here, and no exception from the rescan is caught, unlike
        // the Now variant.
        rescanInventory(virtualCenter);
        return Status.success("Rescanned virtual center inventory: " + toString(virtualCenter));
    }

    protected VirtualCenter getVirtualCenter(Long vmwareObjectId) {
        return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(vmwareObjectId);
    }

    protected void rescanInventory(VirtualCenter virtualCenter) {
        virtualCenter.rescanInventory();
    }

    private String toString(VmwareObject vmwareObject) {
        return vmwareObject.getDisplayName() + " (vmwareObjectId: " + vmwareObject.getVmwareObjectId() + ")";
    }
}
