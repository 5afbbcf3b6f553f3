/*
 * Describes the cluster kind of VMware object. The constructor fixes its subtype, system type,
 * display name and collector class, and the overrides report that it has neither performance nor
 * configuration data.
 */
package com.meldaro.uptime.base.entity.subtypes.vmware;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.MonitorDummyVmware;

public class ClusterSubType extends EntitySubType {

    public ClusterSubType() {
        setSubType(EntitySubTypes.SubType.Cluster);
        setEntityType(EntityTypes.SystemType.VmwareObject);
        setName("VMware Cluster");
        setErdcClass(MonitorDummyVmware.class);
    }

    @Override
    public String discoverErdcBaseName(Parameters parameters) {
        return "MonitorDummyVmware";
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
