/*
 * Narrows the class-based match of ClassFilter to licensed objects; the class check runs first, so
 * licensing is read only for objects of the matching class.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VmwareObject;

public class LicensedByTypeFilter<T extends VmwareObject> extends ClassFilter<T> {
    public LicensedByTypeFilter(Class<T> klass) {
        super(klass);
    }

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return super.accept(vmwareObject) && vmwareObject.isLicensed();
    }
}
