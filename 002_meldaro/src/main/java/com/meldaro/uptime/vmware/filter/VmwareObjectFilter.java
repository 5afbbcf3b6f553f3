/*
 * Single-method contract every filter implements; T sets the element type that
 * VmwareObjectFilterHelper returns.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VmwareObject;

public interface VmwareObjectFilter<T extends VmwareObject> {

    public boolean accept(VmwareObject vmwareObject);
}
