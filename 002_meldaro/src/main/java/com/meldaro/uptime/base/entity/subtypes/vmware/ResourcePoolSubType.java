/*
 * Defines the resource-pool kind of VMware object. The constructor sets subtype ResourcePool, the
 * VmwareObject system type, a display name and MonitorDummyVmware as collector class, and both
 * data flags are forced to false.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.MonitorDummyVmware;

public class ResourcePoolSubType extends EntitySubType {

    public ResourcePoolSubType() {
        setSubType(EntitySubTypes.SubType.ResourcePool);
        setEntityType(EntityTypes.SystemType.VmwareObject);
        setName("VMware Resource Pool");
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
