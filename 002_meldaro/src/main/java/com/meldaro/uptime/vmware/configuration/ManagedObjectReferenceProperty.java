/*
 * Casts the raw value to ManagedObjectReference; null stays null and any other type throws
 * ClassCastException.
 */
package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.ManagedObjectReference;

public class ManagedObjectReferenceProperty extends VmwareProperty {

    @Override
    public ManagedObjectReference convert(Object rawValue) {
        return (ManagedObjectReference) rawValue;
    }

}
