package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VmwareObject;

/**
 * Accepts the objects that are instances of the given class (subclasses included), so the helper
 * can hand them back as that type.
 */
public class ClassFilter<T extends VmwareObject> implements VmwareObjectFilter<T> {

    private final Class<T> klass;

    public ClassFilter(Class<T> klass) {
        this.klass = klass;
    }

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        // isInstance is false for null, so a null object is never accepted.
        return klass.isInstance(vmwareObject);
    }
}
