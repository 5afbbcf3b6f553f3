/*
 * Defines the HMC pSeries LPAR server subtype with id 11, of System type and collected by
 * LparHmcServerErdc. It answers true to both isLpar and isHmc.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;
import com.meldaro.uptime.erdc.lpar.LparHmcServerErdc;

public class LparHmcServerSubType extends EntitySubType {

    public static final long subTypeId = 11;

    public LparHmcServerSubType() {
    	setId(subTypeId);
    	setEntityType(EntityTypes.SystemType.System);
    	setName("pSeries LPAR Server (HMC)");
    	setErdcClass(LparHmcServerErdc.class);
    }

    @Override
    public boolean isLpar() {
        return true;
    }

    @Override
    public boolean isHmc() {
        return true;
    }
    @Override
    public PlatformERDC getDiscoverer() {
        // Each call creates a fresh LparHmcServerErdc instead of reusing one.
        return new LparHmcServerErdc();
    }
    @Override
    public String getErdcClassName(String platformName) {
        // platformName plays no part in the result, which is always the LparHmcServerErdc class
        // name.
        return LparHmcServerErdc.class.getName();
    }
}
