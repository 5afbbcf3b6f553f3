/*
 * Sets up the host-system VMware subtype, the only subtype here wired to
 * VmwareHostSystemBasicPerformanceErdc. It marks itself as ESX and as having no configuration
 * data, but leaves the performance flag to the inherited implementation rather than forcing it to
 * false.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.VmwareHostSystemBasicPerformanceErdc;

public class VmwareHostSubType extends EntitySubType {

    public VmwareHostSubType() {
        setSubType(EntitySubTypes.SubType.HostSystem);
        setEntityType(EntityTypes.SystemType.VmwareObject);
        setName("Host System");
        setErdcClass(VmwareHostSystemBasicPerformanceErdc.class);
    }

    @Override
    public String discoverErdcBaseName(Parameters parameters) {
        return "VmwareHostSystemErdc";
    }

    @Override
    public boolean isEsx() {
        return true;
    }

    @Override
    public boolean isSystemWithConfiguration() {
        return false;
    }
}
