/*
 * Describes the Agent entity subtype, a System-type entity whose data is gathered by PerfERDC. It
 * answers true to isUptimeAgentSystem, and each getDiscoveryPerformer call returns a new
 * AgentDiscoveryPerformer rather than a shared one.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.discovery.AgentDiscoveryPerformer;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;

public class AgentSubType extends EntitySubType {

    public AgentSubType() {
        setSubType(EntitySubTypes.SubType.Agent);
        setEntityType(EntityTypes.SystemType.System);
        setName("Agent");
        setErdcClass(PerfERDC.class);
    }

    @Override
    public boolean isUptimeAgentSystem() {
        return true;
    }

    @Override
    public DiscoveryPerformer getDiscoveryPerformer() {
        return new AgentDiscoveryPerformer();
    }
}
