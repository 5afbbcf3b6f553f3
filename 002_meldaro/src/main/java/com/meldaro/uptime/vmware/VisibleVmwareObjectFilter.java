/*
 * Accepts an object only if it passes ClassFilter's check for the given class and is also
 * licensed.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.filter.ClassFilter;

public class VisibleVmwareObjectFilter<T extends VmwareObject> extends ClassFilter<T> {
    public VisibleVmwareObjectFilter(Class<T> klass) {
        super(klass);
    }

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return super.accept(vmwareObject) && vmwareObject.isLicensed();
    }
}
