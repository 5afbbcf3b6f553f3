/*
 * Builds a display string naming where a VM currently sits: its cluster or compute resource, plus
 * " / " and its resource pool or vApp when it has one. The VM's vCenter is found by id among the
 * centers given to the constructor, and VmwareParentFinder then walks that center's inventory.
 */
package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VmwareParentFinder;

import java.util.Collection;

public class VirtualMachineCurrentParentNamesExtractor {

    private final Collection<VirtualCenter> virtualCenters;

    public VirtualMachineCurrentParentNamesExtractor(Collection<VirtualCenter> virtualCenters) {
        this.virtualCenters = virtualCenters;
    }

    public String getCurrentParentNames(VmwareObject vmwareObject) {
        VirtualCenter virtualCenter = getVirtualCenter(vmwareObject);
        // Unlicensed objects and objects whose vCenter is not in the collection both get the
        // literal "N/A" instead of a path.
        if (!vmwareObject.isLicensed() || virtualCenter == null) {
            return "N/A";
        }
        VirtualCenterInventory inventory = virtualCenter.getInventory();
        VmwareParentFinder finder = new VmwareParentFinder(inventory);
        VmwareObject clusterOrComputeResource = finder.getClusterOrComputeResource(vmwareObject);
        VmwareObject resourcePool = finder.getCurrentResourcePoolOrVirtualApp(vmwareObject);
        if (resourcePool != null) {
            return clusterOrComputeResource.getDisplayName() + " / " + resourcePool.getDisplayName();
        } else {
            return clusterOrComputeResource.getDisplayName();
        }
    }

    private VirtualCenter getVirtualCenter(VmwareObject vmwareObject) {
        for (VirtualCenter virtualCenter : virtualCenters) {
            // A linear scan returns the first center whose VMware object id equals the VM's
            // vCenter id; equals is called on the center's id.
            if (virtualCenter.getVmwareObjectId().equals(vmwareObject.getVirtualCenterVmwareId())) {
                return virtualCenter;
            }
        }
        return null;
    }

}
