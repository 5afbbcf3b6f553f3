/*
 * Treats an object as saved once it has a non-null entity id, whatever its status.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VmwareObject;

public class SavedEntityFilter implements VmwareObjectFilter<VmwareObject> {
    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return vmwareObject.getEntityId() != null;
    }

}
