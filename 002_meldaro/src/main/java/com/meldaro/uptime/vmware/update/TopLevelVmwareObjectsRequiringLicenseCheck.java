/*
 * Filter that accepts VirtualCenter, Datacenter, Folder and Datastore objects, but only when they
 * also report that a license check is required; all other types are rejected.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

public class TopLevelVmwareObjectsRequiringLicenseCheck implements VmwareObjectFilter<VmwareObject> {

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        // The type test runs first, so isLicenseCheckRequired is called only for the four listed
        // types.
        return isTopLevelObject(vmwareObject) && vmwareObject.isLicenseCheckRequired();
    }

    private boolean isTopLevelObject(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.VirtualCenter)
               || vmwareObject.is(ManagedObjectType.Datacenter)
               || vmwareObject.is(ManagedObjectType.Folder)
               || vmwareObject.is(ManagedObjectType.Datastore);
    }
}
