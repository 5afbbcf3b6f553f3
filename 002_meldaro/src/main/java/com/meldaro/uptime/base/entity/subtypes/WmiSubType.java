/*
 * Describes the WMI agentless subtype, a System-type entity collected by ERDCwmi. It answers true
 * to both isSystemWithConfiguration and isSystemWithPerformance, and each getDiscoveryPerformer
 * call returns a new WmiDiscoveryPerformer; WmiSubTypeTest checks both flags and the subtype
 * identity.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.ERDCwmi;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.wmi.WmiDiscoveryPerformer;

public class WmiSubType extends EntitySubType {

    public WmiSubType() {
        setName("WMI Agentless");
        setSubType(EntitySubTypes.SubType.WmiAgentless);
        setEntityType(EntityTypes.SystemType.System);
        setErdcClass(ERDCwmi.class);
    }

    @Override
    public boolean isSystemWithConfiguration() {
        return true;
    }

    @Override
    public boolean isSystemWithPerformance() {
        return true;
    }

    @Override
    public DiscoveryPerformer getDiscoveryPerformer() {
        return new WmiDiscoveryPerformer();
    }
}
