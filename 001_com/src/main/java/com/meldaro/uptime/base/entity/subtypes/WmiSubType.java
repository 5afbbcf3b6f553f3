/*
 * Defines the agentless WMI subtype with id 12, a System-type entry collected by ERDCwmi and
 * marked through isWmi.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.ERDCwmi;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class WmiSubType extends EntitySubType {

    public static final long subTypeId = 12;

    public WmiSubType() {
    	setId(subTypeId);
    	setEntityType(EntityTypes.SystemType.System);
    	setName("WMI Agentless");
    	setErdcClass(ERDCwmi.class);
    }

    @Override
    public PlatformERDC getDiscoverer() {
        return new ERDCwmi();
    }

    @Override
    public boolean isWmi() {
        return true;
    }

    /**
     * Both the configuration and the performance checks return true, the flags WmiSubTypeTest
     * asserts. isAgent and isUptimeAgentSystem are left to EntitySubType.
     */
    @Override
	public boolean isSystemWithConfiguration() {
		return true;
	}

	@Override
	public boolean isSystemWithPerformance() {
		return true;
	}
}
