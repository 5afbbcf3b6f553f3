/*
 * Sets up the vApp subtype of VMware objects with MonitorDummyVmware as its collector class. It
 * reports neither performance nor configuration data.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.MonitorDummyVmware;

public class VirtualAppSubType extends EntitySubType {

    public VirtualAppSubType() {
        setSubType(EntitySubTypes.SubType.VirtualApp);
        setEntityType(EntityTypes.SystemType.VmwareObject);
        setName("VMware vApp");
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
