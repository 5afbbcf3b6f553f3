/*
 * Describes the Cluster subtype of the VmwareObject system type. The constructor fixes its id,
 * name and discoverer class, and the overrides report that discoverer both as a class name string
 * and as a new instance, and report no configuration.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.ClusterErdc;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class VmwareClusterSubType extends EntitySubType {
	/**
	 * Public and static, so the id can be read without building an instance.
	 */
	public static final long subTypeId = 16L;

	public VmwareClusterSubType() {
		setId(subTypeId);
		setEntityType(EntityTypes.SystemType.VmwareObject);
		setName("Cluster");
		setErdcClass(ClusterErdc.class);
	}

	@Override
	public String getErdcClassName(String platformName) {
		return "com.meldaro.uptime.erdc.ClusterErdc";
	}

    @Override
    public boolean isSystemWithConfiguration() {
        return false;
    }

    @Override
    public PlatformERDC getDiscoverer() {
        return new ClusterErdc();
    }
}
