/*
 * Compares the parent reference fixed at construction with each object's own parent reference.
 */
package com.meldaro.uptime.vmware.messages.server;

import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;
import com.vmware.vim25.ManagedObjectReference;

import org.apache.commons.lang.ObjectUtils;

/**
 * A filter that accepts VMware objects that have a specific parent
 */
public class ParentMorFilter implements VmwareObjectFilter<VmwareObject> {
    private final ManagedObjectReference parentMor;

    public ParentMorFilter(ManagedObjectReference parentMor) {
        this.parentMor = parentMor;
    }

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        // ObjectUtils.equals is null-safe: two null references match, and a null on only one side
        // does not.
        return ObjectUtils.equals(parentMor, vmwareObject.getParentMor());
    }
}
