/*
 * Defines the virtual-machine subtype of VMware objects. Like the other placeholder subtypes, it
 * uses MonitorDummyVmware as its collector class and overrides both capability flags to false.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.MonitorDummyVmware;

public class VmwareVirtualMachineSubType extends EntitySubType {

    public VmwareVirtualMachineSubType() {
        setSubType(EntitySubTypes.SubType.VirtualMachine);
        setEntityType(EntityTypes.SystemType.VmwareObject);
        setName("Virtual Machine");
        setErdcClass(MonitorDummyVmware.class);
    }

    @Override
    public String discoverErdcBaseName(Parameters parameters) {
        return "Dummy Vmware";
    }

    @Override
    public boolean isSystemWithPerformance() {
        return false;
    }

    @Override
    public boolean isSystemWithConfiguration() {
        return false;
    }
}
