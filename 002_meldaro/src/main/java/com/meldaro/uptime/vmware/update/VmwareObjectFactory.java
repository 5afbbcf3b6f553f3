/*
 * Builds an empty inventory object for a managed object reference. It looks up the class mapped to
 * the reference, instantiates it through its no-argument constructor and attaches the reference.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ManagedObjectTypeToClassMap;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

public class VmwareObjectFactory {

    public VmwareObject create(ManagedObjectReference mor) throws InstantiationException, IllegalAccessException {
        Class<? extends VmwareObject> klass = ManagedObjectTypeToClassMap.getAssociatedClass(mor);
        VmwareObject vmwareObject = klass.newInstance();
        vmwareObject.setManagedObjectReference(mor);
        return vmwareObject;
    }
}
