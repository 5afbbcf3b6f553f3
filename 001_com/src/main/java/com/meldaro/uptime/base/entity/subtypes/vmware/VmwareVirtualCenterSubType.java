/*
 * Describes the Virtual Center subtype of the VmwareObject system type. The constructor fixes its
 * id, name and discoverer class, and the class name string is overridden, while every other
 * behaviour comes from EntitySubType.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.VirtualCenterErdc;

public class VmwareVirtualCenterSubType extends EntitySubType {
	public static final long subTypeId = 13L;

	public VmwareVirtualCenterSubType() {
		setId(subTypeId);
		setEntityType(EntityTypes.SystemType.VmwareObject);
		setName("Virtual Center");
		setErdcClass(VirtualCenterErdc.class);
	}

	@Override
	public String getErdcClassName(String platformName) {
		return "com.meldaro.uptime.erdc.VirtualCenterErdc";
	}
}
