/*
 * Filters VMware objects down to host systems that report being both connected and powered on.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.ClassFilter;

public class ConnectedAndPoweredOnHostSystemsFilter extends ClassFilter<HostSystem>{

    public ConnectedAndPoweredOnHostSystemsFilter() {
        super(HostSystem.class);
    }

    @Override
    public boolean accept(VmwareObject vmwareObject) {
        if(!super.accept(vmwareObject)) {
            return false;
        }
        
        // The cast is reached only after the superclass filter, built with HostSystem.class, has
        // accepted the object.
        HostSystem hostSystem = (HostSystem) vmwareObject;
        return hostSystem.isConnectedAndPoweredOn();
    }

}
