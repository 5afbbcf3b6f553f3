/*
 * Represents VMware folders as an entity subtype backed by MonitorDummyVmware, with a fixed
 * display name and both the performance and configuration flags set to false.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.MonitorDummyVmware;

public class VmwareFolderSubType extends EntitySubType {

    public VmwareFolderSubType() {
        setSubType(EntitySubTypes.SubType.VmwareFolder);
        setEntityType(EntityTypes.SystemType.VmwareObject);
        setName("VMware Folder");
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
