/*
 * Accepts every object whose status is anything but Deleted, including hidden, ignored or
 * unlicensed ones.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

public class NonDeletedFilter implements VmwareObjectFilter<VmwareObject> {
    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return !vmwareObject.is(VmwareObjectStatus.Deleted);
    }
}
