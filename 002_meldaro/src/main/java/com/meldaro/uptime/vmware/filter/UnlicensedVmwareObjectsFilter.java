/*
 * Accepts every object whose status is not Licensed; a null status also passes because the
 * comparison starts from the constant.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

public class UnlicensedVmwareObjectsFilter implements VmwareObjectFilter<VmwareObject> {

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return !VmwareObjectStatus.Licensed.equals(vmwareObject.getStatus());
    }
}
