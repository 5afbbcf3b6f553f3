/*
 * Defines the VIO pSeries LPAR server subtype with id 10, of System type and collected by
 * LparVioServerErdc. It counts as an LPAR and as an uptime agent system, and unlike the HMC
 * subtype it does not override isHmc.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;
import com.meldaro.uptime.erdc.lpar.LparVioServerErdc;

public class LparVioServerSubType extends EntitySubType {

    public static final long subTypeId = 10;

    public LparVioServerSubType() {
    	setId(subTypeId);
    	setEntityType(EntityTypes.SystemType.System);
    	setName("pSeries LPAR Server (VIO)");
    	setErdcClass(LparVioServerErdc.class);
    }

    @Override
    public boolean isLpar() {
        return true;
    }

    @Override
    public boolean isUptimeAgentSystem() {
        return true;
    }

    @Override
    public PlatformERDC getDiscoverer() {
        return new LparVioServerErdc();
    }
    @Override
    public String getErdcClassName(String platformName) {
        // Whatever platformName is passed, the LparVioServerErdc class name comes back.
        return LparVioServerErdc.class.getName();
    }
}
