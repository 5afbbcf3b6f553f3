/*
 * Describes the Host System subtype of the VmwareObject system type. The constructor fixes its id,
 * name and discoverer class, and the overrides give that discoverer as a class name string and as
 * a new instance, report no configuration, and answer true to isEsx3.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.HostSystemErdc;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class VmwareHostSubType extends EntitySubType {
	public static final long subTypeId = 15L;

	public VmwareHostSubType() {
		setId(subTypeId);
		setEntityType(EntityTypes.SystemType.VmwareObject);
		setName("Host System");
		setErdcClass(HostSystemErdc.class);
	}

	@Override
	public String getErdcClassName(String platformName) {
		return "com.meldaro.uptime.erdc.HostSystemErdc";
	}

	@Override
	public boolean isEsx3() {
		return true;
	}

    @Override
    public boolean isSystemWithConfiguration() {
        return false;
    }

    @Override
    public PlatformERDC getDiscoverer() {
        return new HostSystemErdc();
    }
}
