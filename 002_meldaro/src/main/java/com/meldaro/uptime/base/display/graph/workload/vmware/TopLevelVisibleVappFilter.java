/*
 * Keeps the inherited parent test but accepts VirtualApp objects instead of resource pools. A vApp
 * therefore passes only when its parent is a hidden resource pool.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;

public class TopLevelVisibleVappFilter extends TopLevelVisibleResourcePoolFilter {

    public TopLevelVisibleVappFilter(VirtualCenterInventory inventory) {
        super(inventory);
    }

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.VirtualApp) && isTopLevelVisible(vmwareObject);
    }
}
