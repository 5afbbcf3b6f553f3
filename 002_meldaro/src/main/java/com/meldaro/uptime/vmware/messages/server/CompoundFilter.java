/*
 * Keeps the filters it is given, either the caller's collection itself or a list view over the
 * varargs array, and checks them in their iteration order.
 */
package com.meldaro.uptime.vmware.messages.server;

import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

import java.util.Arrays;
import java.util.Collection;

/**
 * A filter that accepts objects that are accepted by all the underlying filters
 */
public class CompoundFilter implements VmwareObjectFilter<VmwareObject> {
    private final Collection<VmwareObjectFilter<VmwareObject>> filters;

    public CompoundFilter(Collection<VmwareObjectFilter<VmwareObject>> filters) {
        this.filters = filters;
    }

    public CompoundFilter(VmwareObjectFilter<VmwareObject>... filters) {
        this.filters = Arrays.asList(filters);
    }

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        // Stops at the first rejecting filter, so later filters are never consulted; an empty
        // collection accepts every object.
        for (VmwareObjectFilter filter : filters) {
            if (!filter.accept(vmwareObject)) {
                return false;
            }
        }
        return true;
    }
}
