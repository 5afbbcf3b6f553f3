/*
 * Describes the Virtual Machine subtype of the VmwareObject system type. Besides fixing its id,
 * name and discoverer class, it is the only subtype in this package that reports true for both
 * configuration and performance, and it returns a new discoverer on each call.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.VirtualMachineErdc;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class VmwareVirtualMachineSubType extends EntitySubType {
	public static final long subTypeId = 18L;

	public VmwareVirtualMachineSubType() {
		setId(subTypeId);
		setEntityType(EntityTypes.SystemType.VmwareObject);
		setName("Virtual Machine");
		setErdcClass(VirtualMachineErdc.class);
	}

	@Override
	public String getErdcClassName(String platformName) {
		return "com.meldaro.uptime.erdc.VirtualMachineErdc";
	}

    @Override
    public boolean isSystemWithConfiguration() {
        return true;
    }

    @Override
    public PlatformERDC getDiscoverer() {
        return new VirtualMachineErdc();
    }

    @Override
    public boolean isSystemWithPerformance() {
        return true;
    }
}
