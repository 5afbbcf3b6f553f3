/*
 * Accepts exactly the objects that report needing a license check, whatever their type or status.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VmwareObject;

public class RequiresLicenseCheckFilter implements VmwareObjectFilter<VmwareObject> {

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return vmwareObject.isLicenseCheckRequired();
    }
}
