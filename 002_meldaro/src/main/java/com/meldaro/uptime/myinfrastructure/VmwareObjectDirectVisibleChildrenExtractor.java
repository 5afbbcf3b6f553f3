/*
 * Collects the children of a live VMware object that should be shown one level beneath it. extract
 * looks the object up by id through getLiveVmwareObject, then gathers its directly visible
 * children followed by the visible children of each Hidden child, so a hidden layer is flattened
 * away. A child counts as visible when it is licensed, except that a HostSystem under a
 * ComputeResource is never shown. setVmwareObjectId must be called before extract.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VmwareObjectDirectVisibleChildrenExtractor {

    private Long vmwareObjectId;

    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public List<VmwareObject> extract() {
        VmwareObject vmwareObject = getLiveVmwareObject();
        List<VmwareObject> visibleChildren = new ArrayList<VmwareObject>();
        visibleChildren.addAll(getDirectVisibleChildren(vmwareObject));
        // Direct children come first, then those lifted from hidden children; no sorting is done
        // here.
        visibleChildren.addAll(getChildrenOfHiddenChildren(vmwareObject));
        return visibleChildren;
    }

    private Collection<VmwareObject> getChildrenOfHiddenChildren(VmwareObject parent) {
        List<VmwareObject> result = new ArrayList<VmwareObject>();
        for (VmwareObject child : parent.getChildren()) {
            // Only one level is flattened: the children of a Hidden grandchild are not reached.
            if (child.is(VmwareObjectStatus.Hidden)) {
                result.addAll(getDirectVisibleChildren(child));
            }
        }
        return result;
    }

    private List<VmwareObject> getDirectVisibleChildren(VmwareObject parent) {
        List<VmwareObject> result = new ArrayList<VmwareObject>();
        for (VmwareObject child : parent.getChildren()) {
            if (childIsVisible(parent, child)) {
                result.add(child);
            }
        }
        return result;
    }

    private boolean childIsVisible(VmwareObject parent, VmwareObject child) {
        // The exclusion depends on the parent type, so a HostSystem under a Cluster is still kept.
        if (parent.is(ManagedObjectType.ComputeResource) && child.is(ManagedObjectType.HostSystem)) {
            return false;
        }
        return child.isLicensed();
    }

    /**
     * The test overrides this to supply a hand-built tree instead of querying the
     * VirtualCenterCollection singleton.
     */
    protected VmwareObject getLiveVmwareObject() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByVmwareObjectId(vmwareObjectId);
    }
}
