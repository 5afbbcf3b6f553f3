/*
 * Describes the Folder subtype of the VmwareObject system type. The constructor fixes its id, name
 * and discoverer class, and the overrides give that discoverer both as a class name string and as
 * a new instance, and report no configuration.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.VmwareFolderErdc;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class VmwareFolderSubType extends EntitySubType {
	public static final long subTypeId = 21L;

	public VmwareFolderSubType() {
		setId(subTypeId);
		setEntityType(EntityTypes.SystemType.VmwareObject);
		setName("Folder");
		setErdcClass(VmwareFolderErdc.class);
	}

	@Override
	public String getErdcClassName(String platformName) {
		return "com.meldaro.uptime.erdc.VmwareFolderErdc";
	}
	
	@Override
	public boolean isSystemWithConfiguration() {
		return false;
	}
    @Override
    public PlatformERDC getDiscoverer() {
        return new VmwareFolderErdc();
    }
}
