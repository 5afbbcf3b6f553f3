/*
 * Defines the Agent subtype with id 1: a System-type entry collected by PerfERDC that answers true
 * to both isAgent and isUptimeAgentSystem.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class AgentSubType extends EntitySubType {

    public static final long subTypeId = 1;



    public AgentSubType() {
        setId(subTypeId);
        setEntityType(EntityTypes.SystemType.System);
        setName("Agent");
        setErdcClass(PerfERDC.class);
    }

    @Override
    public boolean isAgent() {
        return true;
    }

    @Override
    public boolean isUptimeAgentSystem() {
        return true;
    }
    @Override
    public PlatformERDC getDiscoverer() {
        // A new PerfERDC is built on every call, so no two callers share one discoverer object.
        return new PerfERDC();
    }
}
