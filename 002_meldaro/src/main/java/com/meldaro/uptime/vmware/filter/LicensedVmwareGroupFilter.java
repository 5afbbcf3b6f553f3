/*
 * Accepts an object only if it is licensed and also reports itself as a group.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VmwareObject;

public class LicensedVmwareGroupFilter implements VmwareObjectFilter<VmwareObject> {

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return vmwareObject.isLicensed() && vmwareObject.isGroup();
    }
}
