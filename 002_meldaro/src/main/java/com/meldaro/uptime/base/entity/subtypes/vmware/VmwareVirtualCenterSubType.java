/*
 * Defines the vCenter server subtype of VMware objects with VirtualCenterErdc as its collector
 * class. It overrides only the base-name lookup, so both capability flags and isEsx come from the
 * inherited implementation.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.VirtualCenterErdc;

public class VmwareVirtualCenterSubType extends EntitySubType {
    public VmwareVirtualCenterSubType() {
        setSubType(EntitySubTypes.SubType.VirtualCenter);
        setEntityType(EntityTypes.SystemType.VmwareObject);
        setName("VMware vCenter Server");
        setErdcClass(VirtualCenterErdc.class);
    }

    @Override
    public String discoverErdcBaseName(Parameters parameters) {
        return "VirtualCenterErdc";
    }
}
