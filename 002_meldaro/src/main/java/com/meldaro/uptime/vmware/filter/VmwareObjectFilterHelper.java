/*
 * Applies a filter to a collection, gathering accepted objects into a HashSet, so duplicates
 * collapse and order is lost.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.HashSet;

public class VmwareObjectFilterHelper {

    public static <T extends VmwareObject> Collection<T> filter(Collection<? extends VmwareObject> toFilter, VmwareObjectFilter<T> filter) {
        Collection<T> result = new HashSet<T>();
        for (VmwareObject vmwareObject : toFilter) {
            if(filter.accept(vmwareObject)){
                // Unchecked cast; if T does not match an accepted object, the ClassCastException
                // appears only where the result is used.
                result.add((T) vmwareObject);
            }
        }
        return result;
    }
}
